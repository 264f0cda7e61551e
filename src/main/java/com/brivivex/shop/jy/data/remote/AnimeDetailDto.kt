/*
 * Holds one anime's full detail: the list fields plus summary, credits, genres, episode count and
 * its EpisodeSourceDto sources, each field with a default.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Marked immutable for Compose; likeCount and followCount default to -1, while the other numeric
 * fields default to zero.
 */
@Immutable
data class AnimeDetailDto(
    val id: Int = 0,
    val title: String = "",
    val coverUrl: String = "",
    val bannerUrl: String = "",
    val categoryId: Int = 0,
    val year: String = "",
    val area: String = "",
    val status: String = "",
    val latestEpisode: String = "",
    val score: Double = 0.0,
    val doubanScore: Double = 0.0,
    val hits: Int = 0,
    val updatedAt: Long = 0L,
    val summary: String = "",
    val director: String = "",
    val actors: List<String> = emptyList(),
    val genres: List<String> = emptyList(),
    val language: String = "",
    val episodeCount: Int = 0,
    val likeCount: Int = -1,
    val followCount: Int = -1,
    val sources: List<EpisodeSourceDto> = emptyList(),
)
