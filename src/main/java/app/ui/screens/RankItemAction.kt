/*
 * A no-argument action that acts on one page of RankViewModel. It first marks that page as loading
 * in listState, then starts the load in viewModelScope. Each change copies the page list and
 * writes a new RankUiState, so observers see a new value rather than an edited one.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.rank.RankPageState
import app.rank.RankUiState
import app.rank.loadPage
import app.rank.loadPageRange
import com.brivivex.shop.jy.ui.rank.RankViewModel
import kotlinx.coroutines.launch

// kind 0 reloads the page at index, any other kind loads its next page
class RankItemAction(
    private val viewModel: RankViewModel,
    private val index: Int,
    private val kind: Int,
) : Function0<Unit> {

    override operator fun invoke() {
        when (kind) {
            // The page is replaced by a fresh RankPageState that has only isLoading set, so its
            // items are dropped. The load starts only if localCollection has an entry at index;
            // without one, the page is left marked as loading.
            0 -> {
                val updated =
                    viewModel.listState.value.pages
                        .toMutableList()
                        .also { it[index] = RankPageState(isLoading = true) }
                viewModel.listState.value = RankUiState(updated)
                viewModel.localCollection.getOrNull(index)?.let { item ->
                    viewModel.viewModelScope.launch { loadPage(viewModel, item, index) }
                }
            }
            else -> {
                val selectedSeason = viewModel.localCollection.getOrNull(index) ?: return

                val page = viewModel.listState.value.pages.getOrNull(index) ?: return

                // Paging is skipped while any load runs, when hasMore is false, or when fewer than
                // 20 items are held. For example, a page holding 15 items returns here.
                if (page.isLoading || page.isLoadingMore || !page.hasMore || page.items.size < 20) {
                    return
                }

                val pageIndex = page.page
                if (pageIndex <= 0) {
                    return
                }

                val updatedPages =
                    viewModel.listState.value.pages.toMutableList().also { pages ->
                        val current = pages[index]
                        pages[index] =
                            current.copy(
                                isLoadingMore = true,
                                errorMessage = null,
                            )
                    }

                // isLoadingMore is written before the launch, so a second tap reaches the guard
                // above and returns. For example, page 2 leads to loadPageRange being called with
                // 3.
                viewModel.listState.value = RankUiState(updatedPages)

                viewModel.viewModelScope.launch {
                    loadPageRange(
                        viewModel,
                        selectedSeason,
                        pageIndex + 1,
                        index,
                    )
                }
            }
        }
    }
}
