/*
 * Holds one feed post with its author, counters, like and review flags, and optional anime and
 * media; every field has a default, so the class can be built even when values are missing.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Declares the class stable for Compose, which would otherwise treat the List field as unstable,
 * so unchanged posts can skip recomposition.
 */
@Immutable
data class FeedPostDto(
    val id: Long = 0L,
    val animeId: Int = 0,
    val episodeId: String = "",
    val postType: String = "text",
    val deviceId: String = "",
    val userId: Long = 0L,
    val nickname: String = "",
    val avatar: String = "",
    val isVip: Boolean = false,
    val level: Int = 1,
    val content: String = "",
    val topic: String = "",
    val status: Int = 1,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val isLiked: Boolean = false,
    val pendingReview: Boolean = false,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val anime: AnimeDto? = null,
    val media: List<FeedMediaDto> = emptyList(),
)
