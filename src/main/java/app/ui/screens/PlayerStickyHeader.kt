/*
 * Draws the player tab row as a sticky list header, with an opaque white background so rows
 * scrolling beneath it stay hidden.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class PlayerStickyHeader(
    private val pagerState: PagerState,
    private val headerContent: (Int) -> Unit
) {

    @Composable
    fun LazyItemScope.stickyHeader() {
        Box(
            Modifier.background(Color.White),
            Alignment.TopStart
        ) {
            // Reading currentPage here makes the tabs recompose whenever the pager changes page.
            PlayerTabs(headerContent, pagerState.currentPage)
        }
    }
}
