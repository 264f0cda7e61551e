/*
 * Compose state for a paged feed list: scroll position, posts, page number, and more, loading,
 * refreshing and error flags. The refreshing property and markLoaded/isLoaded all read or write
 * the same isRefreshing state.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.brivivex.shop.jy.data.remote.FeedPostDto

class ListScreenState {
    val listState = LazyListState()
    @JvmField val items = mutableStateOf<List<FeedPostDto>>(emptyList())
    val page = mutableIntStateOf(0)
    val hasMore = mutableStateOf(true)
    @JvmField val isLoading = mutableStateOf(false)
    val isLoadingMore = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)

    var refreshing: Boolean
        get() = isRefreshing.value
        set(value) {
            isRefreshing.value = value
        }

    // refreshing holds whether a first page (or its error) has arrived; the loaders mark it so.
    fun markLoaded(loaded: Boolean) {
        refreshing = loaded
    }

    fun isLoaded(): Boolean = refreshing
}
