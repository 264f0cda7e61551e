/*
 * Animates a pager to the given page. It does nothing when the item list is empty.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

class PagerScrollToPage(
    private val pagerState: PagerState,
    private val page: Int,
    private val items: MutableState<List<Int>>
) {

    suspend operator fun invoke() {
        if (items.value.isEmpty()) return
        // Skipping the page already shown avoids starting a redundant scroll animation.
        if (pagerState.currentPage != page) {
            pagerState.animateScrollToPage(page)
        }
    }
}
