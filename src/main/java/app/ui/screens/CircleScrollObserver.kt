package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.CircleScrollObserver(settings: LocalAccountState, api: RemoteCalls, listState: LazyListState, expandedState: MutableState<Boolean>, circleId: String, headerState: MutableState<Boolean>, onScroll: (Int) -> Unit) {
    // Suspends while listState positions are collected. The collector receives this CoroutineScope
    // along with the circle and account state.
    A1.m.h(snapshotFlow(LazyListPositionProvider(listState, 3))).collect(A1.J_2(NotificationLoader(settings, api, expandedState, headerState, circleId, onScroll, this), 4))
}
