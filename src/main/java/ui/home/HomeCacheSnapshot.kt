package ui.home

import com.brivivex.shop.jy.data.remote.HomeResponse

/**
 * Home data saved together with per-channel feeds, recommends and rankings.
 */
internal data class HomeCacheSnapshot(
    val home: HomeResponse,
    val channels: List<AnimeResponse>,
    val recommends: List<List<AnimeResponse>>,
    val rankings: List<List<AnimeResponse>>,
    val cachedAt: Long,
)
