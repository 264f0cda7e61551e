/*
 * Holds one channel feed: its loaded items, last page, whether more exist, loading flags and error
 * text.
 */
package ui.home

import com.brivivex.shop.jy.data.remote.AnimeDto as AnimeResponse

data class ChannelFeedState(
    val items: List<AnimeResponse> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
)
