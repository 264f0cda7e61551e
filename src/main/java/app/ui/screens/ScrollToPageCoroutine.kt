/*
 * Animates a PagerState to a fixed page, and run() suspends until the scroll finishes.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState

private class ScrollToPageCoroutine(private val pagerState: PagerState, private val page: Int) {
    suspend fun run() {
        pagerState.animateScrollToPage(page)
    }
}
