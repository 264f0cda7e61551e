/*
 * Advances the pager by one page every 4.5 seconds for as long as the composable stays in
 * composition.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
internal fun PagerAutoScroll(pagerState: PagerState) {
    // Keyed on the PagerState, so a new state object restarts the loop.
    LaunchedEffect(pagerState) {
        while (true) {
            delay(4500)
            // A tick that falls during a user drag or a running animation is skipped, not queued.
            if (!pagerState.isScrollInProgress) {
                val next = pagerState.currentPage + 1
                pagerState.animateScrollToPage(next)
            }
        }
    }
}
