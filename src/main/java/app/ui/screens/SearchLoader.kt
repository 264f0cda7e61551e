/*
 * Runs a keyword search for the trimmed input text, always asking for page 1 with 24 items in
 * latest order. It writes the results, page number, more-pages flag and any error into Compose
 * states shared with the screen. queryHolder keeps the last successful query between calls.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import app.lantator.remote.RemoteCalls as AnimeRepository

import app.monitor.toUserMessage
import kotlin.coroutines.cancellation.CancellationException
import com.brivivex.shop.jy.data.remote.AnimeDto

internal class SearchLoader(
    private val queryHolder: SearchState,
    private val listState: LazyListState,
    private val queryInput: MutableState<String>,
    private val results: MutableState<List<AnimeDto>>,
    private val loading: MutableState<Boolean>,
    private val expanded: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val repository: AnimeRepository,
    private val pageState: MutableIntState,
    private val hasMore: MutableState<Boolean>,
) {
    suspend fun load() {
        val query = queryInput.value.trim()
        // Skip empty queries and repeats of the query whose results are already shown
        if (query.isEmpty() || queryHolder.pendingQuery == query && results.value.isNotEmpty()) {
            // A query that returned no items is not skipped here, so repeating it sends a new
            // request.
            return
        }
        loading.value = true
        expanded.value = false
        errorMessage.value = null
        // Suspends until the list is back at its top, before the request starts.
        listState.scrollToItem(0)
        runCatching {
            repository.animeListDefault(
                page = 1,
                pageSize = 24,
                keyword = query,
                order = "latest",
            )
        }.onSuccess { page ->
            results.value = page.items
            pageState.intValue = page.page
            hasMore.value = page.hasMore
            // Stored only on success, so the same query can be retried after a failure.
            queryHolder.pendingQuery = query
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                loading.value = false
                // The rethrow skips the reset at the end, so loading is cleared here before the
                // cancellation propagates.
                throw throwable
            }
            // On failure, the page is set to 0 with no more pages, so no older results are shown
            // beside the error.
            results.value = emptyList()
            pageState.intValue = 0
            hasMore.value = false
            errorMessage.value = throwable.toUserMessage("搜索失败，请稍后重试")
        }
        // runCatching keeps the request's failures, other than cancellation, from escaping, so
        // loading is reset after both outcomes.
        loading.value = false
    }
}
