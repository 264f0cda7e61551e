/*
 * Turns scroll changes of a lazy list into a flow of Int pairs and hands each distinct pair to a
 * collector built around PageLoadAction and the screen state.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun ListScrollCollector2(
        listState: LazyListState,
        screenState: ListScreenState,
        scope: CoroutineScope,
        repository: RemoteCalls,
        deviceId: String,
        account: LocalAccountState,
        circle: CommunityAnimeCircleState
) {
    // snapshotFlow re-reads the provider whenever list state it reads changes, and
    // distinctUntilChanged drops repeated pairs so the collector only sees real changes; collect
    // suspends until the calling coroutine is cancelled.
    snapshotFlow { LazyListPositionProvider(listState, 4).invoke() as Pair<Int, Int> }.distinctUntilChanged().collect(LoadMoreCollector(
            PageLoadAction(circle, screenState, account, repository, deviceId, scope), screenState, 0))
}
