package app.ui.screens

/**
 * Defaults describe an empty, unloaded list; hasMore starts true.
 */
data class AccountFeedListState(
    val items: List<Any> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val total: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null
)
