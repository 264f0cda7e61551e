/*
 * Calls onLoadMore when a lazy list nears its end. It turns the list layout into a snapshot flow
 * that fires once each time the near-end check becomes true.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

private class AutoLoadCollector(
    private val enabled: Boolean,
    private val items: List<*>,
    private val listState: LazyListState,
    private val isLoading: MutableState<Boolean>,
    private val onLoadMore: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!enabled) return
        if (items.size < 20) return
        snapshotFlow {
            val visible = listState.layoutInfo.visibleItemsInfo
            // With 40 items, a last visible index of 37 meets 40 - 3 and fires. It cannot fire
            // again until loading or scrolling first makes the check false.
            !isLoading.value && visible.isNotEmpty() && visible.last().index >= listState.layoutInfo.totalItemsCount - 3
        }
            .distinctUntilChanged()
            .filter { it }
            .collect {
                onLoadMore()
            }
    }
}
