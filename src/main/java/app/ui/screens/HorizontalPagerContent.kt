package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import ui.home.ChannelModels.HomeUiState

private class HorizontalPagerContent(
    private val pageSpacing: Float,
    private val listStates: List<LazyListState>,
    private val onPageChanged: (Int) -> Unit,
    private val onPageScrolled: (Int) -> Unit,
    private val onPageSelected: (Int) -> Unit,
    private val onFirstPageShown: () -> Unit,
    private val onLastPageShown: () -> Unit,
    private val pagerState: State<HomeUiState>,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Pages past the end of listStates get a fresh remembered state, so their scroll position
        // is kept only while this page stays composed.
        val listState = listStates.getOrNull(page) ?: rememberLazyListState()
        // Reading through the delegate here recomposes this page whenever pagerState changes.
        val pagerUiState by pagerState
        home_channel_page(
            page = page,
            pageSpacing = pageSpacing,
            listState = listState,
            pagerUiState = pagerUiState,
            onPageChanged = onPageChanged,
            onPageScrolled = onPageScrolled,
            onPageSelected = onPageSelected,
            onFirstPageShown = onFirstPageShown,
            onLastPageShown = onLastPageShown,
        )
    }
}
