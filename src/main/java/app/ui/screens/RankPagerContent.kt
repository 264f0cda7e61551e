package app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.rank.RankUiState
import com.brivivex.shop.jy.ui.rank.RankViewModel

@Composable
fun PagerScope.RankPagerContent(
    pageIndex: Int,
    preloadRadius: Int,
    activePage: Int,
    contentPadding: PaddingValues,
    viewModel: RankViewModel,
    onOpenBangumi: (Int) -> Unit,
    state: State<RankUiState>
) {
    // Only pages 0–2 get the preload radius; later pages resolve with radius 0.
    val resolvedPage = resolveRankPage(
        pageIndex = pageIndex,
        preloadRadius = if (pageIndex <= 2) preloadRadius else 0
    )
    val isActivePage = pageIndex == activePage
    // Keyed on the resolved page so remembered actions are rebuilt when the index maps to another
    // page.
    key(resolvedPage) {
        // Null until the page exists in the state list.
        val pageState = state.value.pages.getOrNull(resolvedPage)
        val bottomPadding = contentPadding.calculateBottomPadding() + 12.dp
        // Remembered per view model and page, so the click actions keep their identity across
        // recompositions.
        val onFirstRankClick = remember(viewModel, resolvedPage) {
            RankItemAction(
                targetIndex = 0,
                viewModel = viewModel,
                page = resolvedPage
            )
        }
        val onSecondRankClick = remember(viewModel, resolvedPage) {
            RankItemAction(
                targetIndex = 1,
                viewModel = viewModel,
                page = resolvedPage
            )
        }

        RankPageContent(
            page = resolvedPage,
            state = pageState,
            isActivePage = isActivePage,
            bottomPadding = bottomPadding,
            onFirstRankClick = onFirstRankClick,
            onSecondRankClick = onSecondRankClick,
            onOpenBangumi = onOpenBangumi
        )
    }
}
