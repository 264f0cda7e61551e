/*
 * Watches a lazy list's scroll state through snapshotFlow. Each emission goes to a collector that
 * drives page loading through the repository and updates the given pagination and item states.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 滚动状态收集器 2
 * 
 * @param listState 列表状态
 * @param repository 仓库
 */
suspend fun CoroutineScope.ScrollStateCollector2(
    listState: LazyListState,
    visibleState1: MutableState<Int>,
    totalItemCountState: MutableState<Int>,
    stateCurrentVersionState1: MutableState<Boolean>,
    viewModelPaginationState: MutableIntState,
    viewModelHasMorePagesState: MutableState<Int>,
    rotatedImageUrlsState1: MorePageState,
    repository: AnimeRepository,
    state1: String,
    backgroundImageUrlState: MutableState<List<Any?>>
) {
    // collect suspends until the flow completes or the coroutine is cancelled, so the caller's
    // coroutine stays busy for as long as collection runs. The receiver scope is passed on to
    // PageLoadCollector2.
    return A1.m.h(snapshotFlow(ScrollStateProvider(listState, 9))).collect(CollectorAdapter(PageLoadCollector2(this, viewModelPaginationState, totalItemCountState, viewModelHasMorePagesState, rotatedImageUrlsState1, repository, state1, backgroundImageUrlState, visibleState1), visibleState1, totalItemCountState, stateCurrentVersionState1, 1))
}
