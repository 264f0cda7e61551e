/*
 * Watches a pair of ints derived from the list state and passes each new pair to a
 * LoadMoreCollector. That collector is built around a PageLoader, which receives the screen
 * states, data source, key and scope.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ScrollPositionSync(
    val listState: LazyListState,
    val viewModel: ListScreenState,
    val firstVisibleIndex: MutableIntState,
    val itemSource: ScreenState,
    val scope: CoroutineScope,
    val dataSource: RemoteCalls,
    val key: String,
    val uiState: LocalAccountState,
    val pendingState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        // snapshotFlow re-reads the pair whenever the list state it reads changes, and
        // distinctUntilChanged drops repeats, so the collector runs only when the pair differs.
        // collect suspends until the coroutine is cancelled.
        snapshotFlow { LazyListPositionProvider(listState, 6).invoke() as Pair<Int, Int> }.distinctUntilChanged()
            .collect(
                LoadMoreCollector(
                    PageLoader(
                        viewModel,
                        itemSource,
                        uiState,
                        dataSource,
                        firstVisibleIndex,
                        pendingState,
                        key,
                        scope,
                    ),
                    viewModel,
                    1,
                ),
            )
    }
}
