/*
 * Holds one snapshot of a paged account feed: loaded posts, page index, totals, load flags and an
 * optional error.
 */
package app.ui.screens

import com.brivivex.shop.jy.data.remote.FeedPostDto

data class AccountFeedListState(
    val items: List<FeedPostDto> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val total: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null
)
