/*
 * Renders one rank pager page. It maps the pager index to a tab, takes that tab's entry from the
 * shared RankUiState, and passes it with two click handlers to RankPageContent. Wrapping the body
 * in key(resolvedPage) makes Compose treat a changed tab as new content, so remembered values are
 * not carried across tabs.
 */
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
    period: Int,
    activePage: Int,
    contentPadding: PaddingValues,
    viewModel: RankViewModel,
    onOpenBangumi: (AnimeCardUi) -> Unit,
    state: State<RankUiState>
) {
    // Only pages 0–2 get the period; later pages resolve with period 0.
    val resolvedPage = tabForPage(
        pageIndex = pageIndex,
        period = if (pageIndex <= 2) period else 0
    )
    val isActivePage = pageIndex == activePage
    key(resolvedPage) {
        // getOrNull yields null when pages has no entry at that index, so RankPageContent receives
        // a nullable state.
        val pageState = state.value.pages.getOrNull(resolvedPage)
        // The bottom inset plus 12 dp is passed as a plain number; for example, 48 dp of padding
        // gives 60f.
        val bottomPadding = (contentPadding.calculateBottomPadding() + 12.dp).value
        // The two handlers differ only by kind and are cached per viewModel and tab, so
        // recompositions of the same tab reuse them.
        val onFirstRankClick = remember(viewModel, resolvedPage) {
            RankItemAction(
                kind = 0,
                viewModel = viewModel,
                index = resolvedPage
            )
        }
        val onSecondRankClick = remember(viewModel, resolvedPage) {
            RankItemAction(
                kind = 1,
                viewModel = viewModel,
                index = resolvedPage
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
