/*
 * Immutable snapshot of a paged comment list with loading, posting and error flags, starting empty
 * at page 0 with more expected.
 */
package app.ui.screens

import com.brivivex.shop.jy.data.remote.FeedCommentDto

data class CommunityDetailCommentState(
    val items: List<FeedCommentDto> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val total: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isPosting: Boolean = false,
    val errorMessage: String? = null
)
