package app.ui.screens

/**
 * Immutable comment paging snapshot; hasMore starts true before any page loads.
 */
data class CommunityDetailCommentState(
    val items: List<Any?> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val total: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isPosting: Boolean = false,
    val errorMessage: String? = null
)
