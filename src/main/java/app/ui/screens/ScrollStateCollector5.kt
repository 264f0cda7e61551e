/*
 * Reports each new last visible index of a lazy list to onListScrolled, together with the account
 * state, remote calls, keyword and the visible and pending states.
 */
package app.ui.screens

import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

private class ScrollStateCollector5(
    private val viewModel: LocalAccountState,
    private val repo: RemoteCalls,
    private val listState: androidx.compose.foundation.lazy.LazyListState,
    private val visible: androidx.compose.runtime.MutableState<Boolean>,
    private val pending: androidx.compose.runtime.MutableState<String?>,
    private val keyword: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow {
            // An empty layout maps to -1, and distinctUntilChanged skips frames where the last
            // index stays the same.
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
        }
            .distinctUntilChanged()
            .collect { lastVisibleIndex ->
                onListScrolled(viewModel, scope, visible, repo, keyword, pending, lastVisibleIndex)
            }
    }
}
