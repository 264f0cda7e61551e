/*
 * Pairs a comment with its anime and, optionally, a feed post; sourceType defaults to anime.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class AccountCommentDto(
    val comment: CommentDto = CommentDto(),
    val anime: AnimeDto = AnimeDto(),
    val sourceType: String = "anime",
    val post: FeedPostDto? = null,
    val reviewedAt: Long = 0L,
)
