/*
 * Fetches page nextPage and, through a kind-1 mapper, appends its items to the page at
 * targetPageIndex, so repeated calls grow that list.
 */
package app.rank

import app.monitor.toUserMessage
import com.brivivex.shop.jy.ui.rank.RankViewModel
import kotlinx.coroutines.CancellationException

suspend fun loadPageRange(
    viewModel: RankViewModel,
    query: RankQuery,
    nextPage: Int,
    targetPageIndex: Int,
) {
    runCatching { viewModel.loadPage(query, nextPage) }
        .onSuccess { response ->
            viewModel.updateItem(targetPageIndex, PageResponseMapper(response, 1))
        }
        .onFailure { error ->
            if (error is CancellationException) throw error
            // Only isLoadingMore is cleared here; isLoading and the items already loaded stay as
            // they were, so a failed append keeps the earlier results.
            viewModel.listState.value = RankUiState(
                viewModel.listState.value.pages.toMutableList().also { pages ->
                    pages[targetPageIndex] = pages[targetPageIndex].copy(
                        isLoadingMore = false,
                        errorMessage = error.toUserMessage("排行榜加载失败，请稍后重试"),
                    )
                },
            )
        }
}
