/*
 * Watches the comment list's scroll position while it is collected and calls loadMoreComments
 * whenever the last item is visible, more comments exist, and no page load is running.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

internal suspend fun scrollToTopJob(
    listState: LazyListState,
    commentListState: MutableState<AccountCommentListState>,
    scope: CoroutineScope,
    selectedState: MutableState<Boolean>,
    sortState: MutableState<String>,
    repository: RemoteCalls,
    videoId: String,
    query: LocalAccountState,
    refreshState: MutableState<Int>
) {
    // The flow emits when the first visible index or offset changes; distinctUntilChanged drops
    // repeated positions.
    snapshotFlow {
        LazyListPositionProvider(
            index = listState.firstVisibleItemIndex,
            offset = listState.firstVisibleItemScrollOffset
        )
    }
        .distinctUntilChanged()
        .filter {
            // -1 means nothing is visible. With 20 items, a last visible index of 19 passes the
            // test.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisibleIndex >= 0 && lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1 &&
                commentListState.value.hasMore && !commentListState.value.isLoadingMore
        }
        .collect {
            // Each scroll change that passes the filter starts another load call.
            loadMoreComments(
                commentListState,
                scope,
                selectedState,
                sortState,
                repository,
                videoId,
                query,
                refreshState
            )
        }
}
