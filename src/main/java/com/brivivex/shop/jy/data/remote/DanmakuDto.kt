/*
 * Holds one danmaku item from the remote side, and every field has a default, so an item built
 * without a value gets zero, empty text or a preset.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Marking it immutable lets Compose treat instances as stable and skip recomposing when they are
 * equal.
 */
@Immutable
data class DanmakuDto(
    val id: Long = 0L,
    val animeId: Int = 0,
    val episodeId: String = "",
    val timeMs: Long = 0L,
    val mode: Int = 1,
    val color: String = "#FFFFFF",
    val text: String = "",
    val userId: Long = 0L,
    val nickname: String = "",
    val status: Int = 1,
    val pendingReview: Boolean = false,
    val createdAt: Long = 0L
)
