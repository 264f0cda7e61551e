/*
 * Loads the first page of the anime list for the current filter fields and writes the outcome into
 * the list, paging, loading, end and error states. The request is skipped when the key matches
 * dialogState.lastKey and items are already present. Before the request, the flags are reset and
 * the list scrolls to the top.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.AnimeDto
import kotlinx.coroutines.CancellationException

internal suspend inline fun StateSyncEffect(
    dialogState: DialogState,
    key: String,
    listState: LazyListState,
    itemsState: MutableState<List<AnimeDto>>,
    loadingState: MutableState<Boolean>,
    endState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    repository: RemoteCalls,
    tab: Int?,
    title: MutableState<String>,
    genre: MutableState<String>,
    year: MutableState<String>,
    season: MutableState<String>,
    sort: MutableState<String>,
    pageState: MutableIntState,
    hasMoreState: MutableState<Boolean>,
) {
    // Items for this filter key are already loaded
    if (key == dialogState.lastKey &&
        itemsState.value
            .isNotEmpty()
    ) {
        return
    }
    // These flags are cleared before the request so the screen shows loading without an old end or
    // error state.
    loadingState.value = true
    endState.value = false
    errorState.value = null
    // scrollToItem suspends until the list is at item 0, so the new items are shown from the top.
    listState.scrollToItem(0)
    val result =
        runCatching {
            // The request asks for page 1 with 24 items. Each blank filter field is sent as null,
            // while sort is always sent.
            repository.animeListDefault(1, 24, tab, null, title.value.takeIf { it.isNotBlank() }, genre.value.takeIf { it.isNotBlank() }, year.value.takeIf { it.isNotBlank() }, season.value.takeIf { it.isNotBlank() }, keyword = null, order = sort.value, parentTypeName = null)
        }
    result.onSuccess { page ->
        itemsState.value = page.items
        pageState.intValue = page.page
        hasMoreState.value = page.hasMore
        // lastKey is set only on success, so a key that failed or was cancelled loads again on the
        // next call.
        dialogState.lastKey = key
        loadingState.value = false
    }
    result.exceptionOrNull()?.let { error ->
        if (error is CancellationException) {
            loadingState.value = false
            throw error
        }
        // On failure, the list is emptied, the page is set to 0 and hasMore to false, and the
        // error is shown.
        itemsState.value = emptyList()
        pageState.intValue = 0
        hasMoreState.value = false
        errorState.value = error.toUserMessage("筛选加载失败，请稍后重试")
        loadingState.value = false
    }
}
