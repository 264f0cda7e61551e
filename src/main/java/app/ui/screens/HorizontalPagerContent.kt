/*
 * Renders a single page of the home channel pager. The fixed spacing and callbacks are forwarded
 * to homeChannelPage together with the matching list state and the current home UI state.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import ui.home.HomeUiState

internal class HorizontalPagerContent(
    private val pageSpacing: Float,
    private val listStates: List<LazyListState>,
    private val onAnimeClick: (AnimeCardUi) -> Unit,
    private val onOpenList: (MorePageState) -> Unit,
    private val onLoadMore: (Int) -> Unit,
    private val onCalendarClick: () -> Unit,
    private val onFilterClick: () -> Unit,
    private val pagerState: State<HomeUiState>,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // A page index beyond listStates gets its own remembered list state instead of failing,
        // but that state lives only as long as this composition.
        val listState = listStates.getOrNull(page) ?: rememberLazyListState()
        // Delegating the read inside composition makes the page recompose whenever the home state
        // changes.
        val pagerUiState by pagerState
        homeChannelPage(
            page = page,
            pageSpacing = pageSpacing,
            listState = listState,
            pagerUiState = pagerUiState,
            onAnimeClick = onAnimeClick,
            onOpenList = onOpenList,
            onLoadMore = onLoadMore,
            onCalendarClick = onCalendarClick,
            onFilterClick = onFilterClick,
        )
    }
}
