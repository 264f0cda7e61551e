/*
 * Shows a horizontal pager 620 dp tall inside a lazy list item and gives every page to
 * PlayerPagerContent. Each page receives the page number plus the same screen state, panel and
 * sheet state, list data, flags and callbacks, all passed through unchanged. The only settings
 * made here are paging behaviour: how many pages stay composed, how a fling snaps, and where a
 * page settles.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.dp

/**
 * A private extension on LazyItemScope, so it can only be called from inside a lazy list item in
 * this file.
 */
@Composable
private fun LazyItemScope.PlayerPagerItem(
    pagerState: PagerState,
    nestedScrollConnection: NestedScrollConnection,
    screenState: PlayerScreenState,
    panelState: MutableState<*>,
    sheetState: MutableState<*>,
    onPanelChange: (Any?) -> Unit,
    onSheetChange: (Any?) -> Unit,
    items: List<*>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    hasMore: Boolean,
    selectedIndex: Int,
    pageCount: Int,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    isLoggedIn: Boolean,
    title: String,
    onShare: () -> Unit,
    routeState: PlayerRouteState,
    subtitle: String,
    viewConfig: PlayerViewConfig,
    onItemClick: (Any?) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onSeek: (Any?, Any?) -> Unit,
    onFavoriteChange: (Any?) -> Unit,
    onFollowChange: (Any?) -> Unit,
    onRatingChange: (Any?) -> Unit,
    onCommentChange: (Any?) -> Unit,
    account: LocalAccountState,
    onLogin: () -> Unit,
) {
    // beyondViewportPageCount = 2 keeps two extra pages composed on each side of the visible one.
    // PagerSnapDistance.atMost(1) stops a fling from moving more than one page. A threshold of 0.7
    // means a slow drag must cover 70% of a page's width before the pager moves on rather than
    // snapping back. Nested scroll from page content goes through the given connection.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth().height(620.dp),
        beyondViewportPageCount = 2,
        flingBehavior = PagerDefaults.flingBehavior(state = pagerState, pagerSnapDistance = PagerSnapDistance.atMost(1), snapPositionalThreshold = 0.7F),
        pageNestedScrollConnection = nestedScrollConnection,
        snapPosition = SnapPosition.Start,
        pageContent = { page ->
            PlayerPagerContent(page, screenState, panelState, sheetState, onPanelChange, onSheetChange, items, isLoading, isRefreshing, hasMore, selectedIndex, pageCount, onRefresh, onLoadMore, onRetry, onBack, isLoggedIn, title, onShare, routeState, subtitle, viewConfig, onItemClick, onPrevious, onNext, onSeek, onFavoriteChange, onFollowChange, onRatingChange, onCommentChange, account, onLogin)
        },
    )
}
