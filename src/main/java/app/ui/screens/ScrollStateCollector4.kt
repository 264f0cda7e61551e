/*
 * Turns list scrolling into page loads. Each call builds one PageLoader bound to the calling
 * scope. It then observes the list position through snapshotFlow and hands each new value to
 * LoadMoreTrigger, which receives that loader.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Collects the list position from [snapshotFlow] into [LoadMoreTrigger], which
 * loads further pages through [PageLoader].
 */
class ScrollStateCollector4(
    private val listState: LazyListState,
    private val stateD: MutableState<LibraryStatus?>,
    private val stateE: MutableState<String>,
    private val stateF: MutableState<String>,
    private val counter: MutableIntState,
    private val stateH: MutableState<List<AnimeCardUi>>,
    private val repo: RemoteCalls,
    private val keyword: String,
    private val stateK: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = PageLoader(scope, counter, stateE, stateH, repo, keyword, stateK, stateD)
        // distinctUntilChanged drops repeated positions, so the trigger never sees the same value
        // twice in a row. Because snapshotFlow does not complete, collect suspends until the scope
        // is cancelled.
        snapshotFlow(LazyListPositionProvider(listState, 10))
            .distinctUntilChanged()
            .collect(LoadMoreTrigger(loader, stateD, stateE, stateF, 2))
    }
}
