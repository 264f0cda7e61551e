/*
 * Fetches page 1 for a ranking query and, through a kind-0 PageResponseMapper, replaces the items
 * of the page at index; on failure it clears both loading flags and stores a user message there.
 */
package app.rank

import app.monitor.toUserMessage
import com.brivivex.shop.jy.ui.rank.RankViewModel
import kotlinx.coroutines.CancellationException

suspend fun loadFirstPage(
    viewModel: RankViewModel,
    query: RankQuery,
    index: Int,
) {
    runCatching { viewModel.loadPage(query, 1) }
        .onSuccess { response ->
            viewModel.updateItem(index, PageResponseMapper(response, 0))
        }
        .onFailure { error ->
            if (error is CancellationException) throw error
            // index must lie inside the current pages list, or this assignment throws.
            viewModel.listState.value = RankUiState(
                viewModel.listState.value.pages.toMutableList().also { pages ->
                    pages[index] = pages[index].copy(
                        isLoading = false,
                        isLoadingMore = false,
                        errorMessage = error.toUserMessage("排行榜加载失败，请稍后重试"),
                    )
                },
            )
        }
}
