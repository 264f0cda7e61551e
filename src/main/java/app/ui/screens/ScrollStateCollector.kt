/*
 * Watches a lazy list's scroll state and drives page loading from it. A snapshot flow built from
 * ScrollStateProvider is passed through A1.m.h, and the result is collected by a LoadMoreTrigger.
 * The trigger wraps a FilteredPageLoader that holds the pending counter, tab and list states, the
 * selected index map and the remote calls. run suspends until the flow ends or the coroutine is
 * cancelled.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

class ScrollStateCollector(
    private val listState: LazyListState,
    private val custom: MutableState<SocialPostInteractionsUi?>,
    private val moe: MutableState<Int>,
    private val custom2: MutableState<Boolean>,
    private val isPending: MutableIntState,
    private val custom3: MutableState<Boolean>,
    private val api: RemoteCalls,
    private val selectedFile: Int?,
    private val selectedTab: MutableState<LazyListState?>,
    private val line: MutableState<LazyListState?>,
    private val selectedIndex: MutableState<Map<Int, Int>>,
    private val popularState: MutableState<Int>,
    private val snapshotState: MutableState<Int?>,
    private val snapshotState2: MutableState<Int?>,
) {
    suspend fun run(scope: CoroutineScope) {
        // snapshotFlow runs the provider again whenever a snapshot state it read changes, and it
        // emits only results that differ from the previous one.
        val flow = A1.m.h(snapshotFlow(ScrollStateProvider(listState, 7)))
        // A fresh loader is built on every call to run and is given the caller's scope.
        val collector = FilteredPageLoader(
            scope,
            isPending,
            custom2,
            custom3,
            api,
            selectedFile,
            selectedTab,
            line,
            selectedIndex,
            popularState,
            snapshotState,
            snapshotState2,
            custom,
        )
        // The trigger receives custom, moe and custom2 as well as the loader it forwards to.
        val source = LoadMoreTrigger(collector, custom, moe, custom2, 0)
        flow.collect(source)
    }
}
