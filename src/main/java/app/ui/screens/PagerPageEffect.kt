/*
 * Reports each newly settled pager page to AppScreens.onPageSettled, together with the draft state
 * and the current-page, scroll-target and page-index holders.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun CoroutineScope.pagerPageEffect(
    pagerState: PagerState,
    state: DraftState,
    currentPage: MutableState<Int>,
    scrollTarget: MutableState<Int>,
    pageIndex: MutableIntState,
) {
    // settledPage changes only once a scroll has come to rest, and distinctUntilChanged skips
    // repeats, so pages passed over during a fling are not reported.
    snapshotFlow { pagerState.settledPage }
        .distinctUntilChanged()
        .collect { page ->
            AppScreens.onPageSettled(
                state = state,
                currentPage = currentPage,
                scrollTarget = scrollTarget,
                pageIndex = pageIndex,
                page = page,
            )
        }
}
