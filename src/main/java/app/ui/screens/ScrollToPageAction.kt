package app.ui.screens

import androidx.compose.foundation.pager.PagerState

/**
 * 滚动到指定页面
 * 
 * @param pagerState Pager 状态
 * @param targetPage 目标页面索引
 */
suspend fun ScrollToPageAction(
    pagerState: PagerState,
    targetPage: Int,
) {
    // This suspends until the animation ends, so it must run in a coroutine.
    pagerState.animateScrollToPage(targetPage)
}
