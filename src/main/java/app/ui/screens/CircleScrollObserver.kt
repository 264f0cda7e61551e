/*
 * Watches a lazy list's scroll position and hands each new position pair to NotificationLoader for
 * the given circle.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun CoroutineScope.CircleScrollObserver(account: LocalAccountState, api: RemoteCalls, listState: LazyListState, expandedState: MutableState<NotificationListState>, circleId: String, headerState: MutableState<Boolean>, onScroll: (Int) -> Unit) {
    // distinctUntilChanged drops repeated pairs, so the collector runs only on real changes.
    // collect suspends until the scope is cancelled.
    snapshotFlow { LazyListPositionProvider(listState, 3).invoke() as Pair<Int, Int> }.distinctUntilChanged().collect(NotificationLoader(account, api, expandedState, headerState, circleId, onScroll, this))
}
