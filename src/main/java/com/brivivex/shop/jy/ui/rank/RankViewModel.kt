/*
 * Keeps one paged ranking list for each of the fourteen tab queries, all held in one RankUiState
 * flow. loadTab checks that a tab is not already loaded or loading, marks it loading and hands off
 * to loadFirstPage. loadFirstPage reads the queries through localCollection and writes results
 * through listState or updateItem. loadPage fetches one page from the repository and retries
 * without the category if the first call fails.
 */
package com.brivivex.shop.jy.ui.rank

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivex.shop.jy.data.remote.PageResponse
import com.brivivex.shop.jy.data.remote.RankDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.rank.RankPageState
import app.rank.RankQuery
import app.rank.RankUiState
import app.rank.loadFirstPage
import app.rank.loadTypeIds
import app.lantator.remote.RemoteCalls as RankRepository

class RankViewModel : ViewModel() {

    private val repository = RankRepository()
    private val pageSize = 30

    val tabs = listOf(
        RankQuery(period = "total"),
        RankQuery(period = "day"),
        RankQuery(period = "week"),
        RankQuery(period = "month"),
        RankQuery(period = "total", category = "动漫"),
        RankQuery(period = "day", category = "动漫"),
        RankQuery(period = "week", category = "动漫"),
        RankQuery(period = "month", category = "动漫"),
        RankQuery(period = "total", category = "电影"),
        RankQuery(period = "day", category = "电影"),
        RankQuery(period = "week", category = "电影"),
        RankQuery(period = "month", category = "电影"),
        RankQuery(period = "score"),
        RankQuery(period = "latest")
    )

    /**
     * Holds one page state per tab, in the same order as tabs, so pages[i] always belongs to
     * tabs[i].
     */
    private val _uiState = MutableStateFlow(RankUiState(List(tabs.size) { RankPageState(isLoading = false) }))
    val uiState: StateFlow<RankUiState> = _uiState.asStateFlow()

    // The page loaders (app.rank) and the row actions write the state and read the tab queries.
    val listState: MutableStateFlow<RankUiState> get() = _uiState
    val localCollection: List<RankQuery> get() = tabs

    init {
        // Tabs 0 and 4 load at once: the overall "total" ranking and the first category's "total"
        // ranking.
        loadTab(0)
        loadTab(4)
        viewModelScope.launch {
            loadTypeIds(this@RankViewModel)
        }
    }

    fun loadTab(index: Int) {
        val query = tabs.getOrNull(index) ?: return
        val current = _uiState.value.pages.getOrNull(index) ?: return
        // Skipping tabs that are loading or already have items stops repeated taps from starting
        // duplicate requests; a tab that failed with no items can load again.
        if (current.isLoading || current.items.isNotEmpty()) return
        // The loading flag is set before the launch, so a second call made right away sees it and
        // returns.
        updateItem(index) { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            loadFirstPage(this@RankViewModel, query, index)
        }
    }

    fun updateItem(
        index: Int,
        transform: (RankPageState) -> RankPageState
    ) {
        // Copies the list and publishes a new RankUiState so the StateFlow emits; an index outside
        // pages throws here.
        val mutable = _uiState.value.pages.toMutableList()
        mutable[index] = transform(mutable[index])
        _uiState.value = RankUiState(mutable)
    }

    // When a category-specific request fails, retries once without the category.
    suspend fun loadPage(query: RankQuery, page: Int): PageResponse<RankDto> {
        val first = runCatching {
            repository.rankList(
                page = page,
                size = pageSize,
                category = query.category,
                period = query.period
            )
        }
        val error = first.exceptionOrNull() ?: return first.getOrThrow()
        // Cancellation is rethrown so that a cancelled coroutine is not turned into a retry.
        if (error is CancellationException) throw error
        if (query.category.isNullOrBlank()) throw error
        // For example, a day-period request with a category that fails is sent again for the same
        // page with category null; if that call fails too, its error propagates.
        return repository.rankList(
            page = page,
            size = pageSize,
            category = null,
            period = query.period
        )
    }
}
