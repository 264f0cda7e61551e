/*
 * Animates the held pager state to its stored target page when scroll runs.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState

class PagerScrollToPage2(
    private val pagerState: PagerState,
    private val targetPage: Int
) {
    suspend fun scroll() {
        pagerState.animateScrollToPage(targetPage)
    }
}
