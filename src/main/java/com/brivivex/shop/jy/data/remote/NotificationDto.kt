/*
 * Models one notification: whom it is for, what it targets, its read status and times, plus the
 * related anime.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
@Immutable
data class NotificationDto(
    val id: Long = 0,
    val userId: Long = 0,
    val deviceId: String = "",
    val type: String = "",
    val title: String = "",
    val content: String = "",
    val targetType: String = "",
    val targetId: Long = 0,
    val animeId: Int = 0,
    val episodeId: String = "",
    val timeMs: Long = 0,
    val status: Int = 0,
    val readAt: Long = 0,
    val createdAt: Long = 0,
    val anime: AnimeDto = AnimeDto()
)
