/*
 * Describes everything the home screen shows: top-level sections, per-channel ranking lists and
 * feeds, and loading, error and cache flags. It starts in a loading state with empty lists, and
 * loadHome clears isLoading on both success and failure.
 */
package ui.home

import com.brivivex.shop.jy.data.remote.AnimeDto as AnimeResponse
import com.brivivex.shop.jy.data.remote.RankDto

data class HomeUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val banners: List<AnimeResponse> = emptyList(),
    val latest: List<AnimeResponse> = emptyList(),
    val ranking: List<AnimeResponse> = emptyList(),
    val recommend: List<AnimeResponse> = emptyList(),
    val channelRankings: List<List<RankDto>> = emptyList(),
    val channels: List<ChannelFeedState> = emptyList(),
    val channelRecommends: List<ChannelFeedState> = emptyList(),
    val hasCache: Boolean = false,
    val cacheUpdatedAt: Long = 0L,
)
