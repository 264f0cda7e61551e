/*
 * Renders one pager page as a full-size lazy column and picks the content builder by page index:
 * page 0 shows the feed list, and any other index shows the results list. The class only stores
 * state and callbacks and hands each builder its own subset. pagerContext goes to both builders.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * All fields are read-only, so live values reach the pages only through the MutableState fields
 * and the callbacks.
 */
class PlayerPagerContent(
    private val pagerContext: PlayerPageState,
    private val inputState: MutableState<String>,
    private val selectionState: MutableState<String>,
    private val onItemSelected: (SearchResultItem) -> Unit,
    private val onItemLongPress: (SearchResultItem) -> Unit,
    private val items: List<SearchResultItem>,
    private val isLoading: Boolean,
    private val hasMore: Boolean,
    private val isRefreshing: Boolean,
    private val columnCount: Int,
    private val pageSize: Int,
    private val onRetry: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onBack: () -> Unit,
    private val showEmptyHint: Boolean,
    private val title: String,
    private val onOpen: (() -> Unit)?,
    private val listState: CommentPresentation,
    private val tag: String,
    private val pagerState: CommentListState,
    private val onPageChanged: (Int) -> Unit,
    private val onStart: () -> Unit,
    private val onStop: () -> Unit,
    private val pageContent: (@Composable () -> Unit)?,
    private val onItemClick: (CommentThreadItem) -> Unit,
    private val onDismiss: (CommentThreadItem) -> Unit,
    private val onConfirm: (Int) -> Unit,
    private val onCancel: (CommentThreadItem) -> Unit,
    private val userState: LocalAccountState,
    private val onCloseAll: () -> Unit
) {
    /**
     * Called with the pager's page index, and it must run in composition because it emits a
     * LazyColumn.
     */
    @Composable
    operator fun invoke(page: Int) {
        if (page == 0) {
            // Arguments are positional, so their order must match FeedLazyListBuilder's
            // parameters; inputState and selectionState come last here even though they are
            // declared early.
            LazyColumn(modifier = Modifier.fillMaxSize(), content = FeedLazyListBuilder(pagerContext, onItemSelected, onItemLongPress, items, isLoading, hasMore, isRefreshing, columnCount, pageSize, onRetry, onLoadMore, onRefresh, onBack, showEmptyHint, title, onOpen, inputState, selectionState))
        } else {
            // Any page other than 0 gets the results list, including indices past 1.
            LazyColumn(modifier = Modifier.fillMaxSize(), content = ResultsListBuilder2(listState, pagerContext, tag, pagerState, onPageChanged, onStart, onStop, pageContent, onItemClick, onDismiss, onConfirm, onCancel, userState, onCloseAll))
        }
    }
}
