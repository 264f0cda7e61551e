/*
 * Bundles the home response with per-channel feed, recommend and ranking pages and a cachedAt
 * time, forming one timestamped copy of home screen data.
 */
package ui.home

import com.brivivex.shop.jy.data.remote.HomeResponse
import com.brivivex.shop.jy.data.remote.AnimeDto as AnimeResponse
import com.brivivex.shop.jy.data.remote.PageResponse
import com.brivivex.shop.jy.data.remote.RankDto

internal data class HomeCacheSnapshot(
    val home: HomeResponse,
    val channels: List<PageResponse<AnimeResponse>>,
    val recommends: List<PageResponse<AnimeResponse>>,
    val rankings: List<PageResponse<RankDto>>,
    val cachedAt: Long,
)
