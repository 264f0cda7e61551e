/*
 * Animates a pager to a fixed target page, and skips the animation when the pager already shows
 * that page.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState

class PagerScrollToPageAction(
    private val pagerState: PagerState,
    private val targetPage: Int
) {

    suspend operator fun invoke() {
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(page = targetPage)
        }
    }
}
