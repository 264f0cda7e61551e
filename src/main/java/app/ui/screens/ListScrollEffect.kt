/*
 * Turns reads of `listState` into a flow through `ScrollStateProvider` and collects it with a
 * collector wrapping `StateFlowCollector`, which receives the header and FAB states and the
 * threshold. Because `snapshotFlow` does not finish on its own, `invoke` suspends until its
 * coroutine is cancelled.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

private class ListScrollEffect(
    private val listState: LazyListState,
    private val showHeader: State<Boolean>,
    private val showFab: State<Boolean>,
    private val threshold: Int
) {
    suspend operator fun invoke() {
        A1.m.h(snapshotFlow(ScrollStateProvider(listState, 8)))
            .collect(A1.J_2(StateFlowCollector(showHeader, showFab, threshold), 5))
    }
}
