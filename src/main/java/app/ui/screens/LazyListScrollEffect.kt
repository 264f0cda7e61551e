/*
 * Watches the list's layout info and passes each distinct new layout to
 * AppScreens.onListLayoutChanged, along with the account, search keyword and the items and loading
 * holders, giving the calling scope as the IO scope.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun CoroutineScope.lazyListScrollEffect(
    account: LocalAccountState,
    repository: AnimeRepository,
    listState: LazyListState,
    loadingState: MutableState<Boolean>,
    itemsState: MutableState<List<AnimeDto>>,
    keyword: String,
) {
    // snapshotFlow does not complete, so collect suspends until the calling coroutine is
    // cancelled.
    snapshotFlow { listState.layoutInfo }
        .distinctUntilChanged()
        .collect { layout ->
            AppScreens.onListLayoutChanged(
                account = account,
                repository = repository,
                keyword = keyword,
                itemsState = itemsState,
                loadingState = loadingState,
                ioScope = this@lazyListScrollEffect,
                layout = layout,
            )
        }
}
