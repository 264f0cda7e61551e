package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Paging state for one list screen. hasMore starts true until a load reports otherwise.
 */
class ListScreenState {
    val listState = LazyListState()
    val items = mutableStateOf<List<Any?>>(emptyList())
    val page = mutableIntStateOf(0)
    val hasMore = mutableStateOf(true)
    val isLoading = mutableStateOf(false)
    val isLoadingMore = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)

    /**
     * Plain-property view of isRefreshing; reads and writes share that state.
     */
    var refreshing: Boolean
        get() = isRefreshing.value
        set(value) {
            isRefreshing.value = value
        }
}
