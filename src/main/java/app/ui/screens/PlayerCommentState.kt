package app.ui.screens

import com.brivivex.shop.jy.data.remote.CommentDto

/**
 * Comment panel state for the player.
 */
data class PlayerCommentState(
    val items: List<CommentDto> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val total: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isPosting: Boolean = false,
    val errorMessage: String? = null,
)
