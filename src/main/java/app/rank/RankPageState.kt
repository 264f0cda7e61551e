package app.rank

import com.brivivex.shop.jy.data.remote.RankDto

/**
 * Holds one ranking tab's items and paging flags; a fresh instance starts loading with nothing
 * fetched.
 */
data class RankPageState(
    val items: List<RankDto> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val isLoading: Boolean = true,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
)
