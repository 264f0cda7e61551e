/*
 * Watches a lazy list's scroll position, toggles a scroll-to-top flag and starts another page load
 * when the last visible item nears the end. Each distinct index and offset pair from snapshotFlow
 * reaches the collector, which reads layout info at that moment, and run keeps suspending while
 * its coroutine is active.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ListScrollCollector(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val model: LocalAccountState,
    private val showScrollTop: MutableState<Boolean>,
    private val repository: RemoteCalls,
    private val query: String,
    private val loadingState: MutableState<Boolean>,
) {
    suspend fun run() {
        snapshotFlow {
            listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
        }.distinctUntilChanged().collect { position ->
            showScrollTop.value = position.first > 6
            val itemCount = listState.layoutInfo.totalItemsCount
            // With 40 items and last visible index 37, remaining is 3 and a load starts; with no
            // visible items, index 0 is used and remaining equals the count.
            val remaining =
                itemCount - (listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            if (remaining <= 3) {
                val next = model.historyPage + 1
                // moreAvailable chooses the catalog continuation; otherwise history continues with
                // page historyPage + 1.
                if (model.moreAvailable) continueCatalogLoad(scope, repository, query, loadingState)
                else continueHistoryLoad(scope, repository, query, loadingState, next)
            }
        }
    }
}
