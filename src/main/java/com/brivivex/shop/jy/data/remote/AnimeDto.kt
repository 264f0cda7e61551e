/*
 * Holds one anime's list entry, with the same leading fields and defaults as AnimeDetailDto.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Immutable lets Compose treat instances as stable.
 */
@Immutable
data class AnimeDto(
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
)
