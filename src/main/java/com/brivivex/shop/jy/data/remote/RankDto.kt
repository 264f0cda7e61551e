/*
 * Immutable ranked anime entry that carries its cover and banner, category, scores, counters and
 * position in the ranking.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Every field defaults to zero or an empty string, but rankDelta defaults to null, so an absent
 * change stays distinct from a change of zero.
 */
@Immutable
data class RankDto(
    val id: Int = 0,
    val title: String = "",
    val coverUrl: String = "",
    val bannerUrl: String = "",
    val categoryId: Int = 0,
    val categoryName: String = "",
    val year: String = "",
    val area: String = "",
    val status: String = "",
    val latestEpisode: String = "",
    val score: Double = 0.0,
    val doubanScore: Double = 0.0,
    val hits: Int = 0,
    val rankHits: Int = 0,
    val commentCount: Int = 0,
    val danmakuCount: Int = 0,
    val favoriteCount: Int = 0,
    val rank: Int = 0,
    val rankDelta: Int? = null,
    val updatedAt: Long = 0,
)
