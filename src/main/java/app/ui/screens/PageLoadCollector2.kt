/*
 * Loads the next page of the default anime list for a keyword, 24 per page, and appends it to the
 * shown items. As a flow collector, each emitted value triggers one load. State moves through
 * loading, errorMessage, items, page and hasMore, all owned by the caller. The page counter must
 * already be at least 1, since a current page of 0 or below makes nextPage 1 or less and nothing
 * is requested.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.AnimeDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class PageLoadCollector2(
    private val scope: CoroutineScope,
    private val page: MutableIntState,
    private val loading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val request: MorePageState,
    private val repository: RemoteCalls,
    private val keyword: String,
    private val items: MutableState<List<AnimeDto>>,
    private val hasMore: MutableState<Boolean?>
) : FlowCollector<Any?> {
     suspend fun loadNextPage() {
        val nextPage = page.intValue + 1
        if (nextPage <= 1) return
        loading.value = true
        errorMessage.value = null
        runCatching {
            repository.animeListDefault(
                page = nextPage,
                pageSize = 24,
                order = request.order,
                keyword = keyword
            )
        }.onSuccess { result ->
            items.value = items.value + result.items
            // The page comes from the response rather than nextPage, so the server's reported page
            // is what the next call adds one to.
            page.intValue = result.page
            hasMore.value = result.hasMore
            loading.value = false
        }.onFailure { error ->
            if (error is CancellationException) {
                loading.value = false
                throw error
            }
            errorMessage.value = error.toUserMessage("影片加载失败，请稍后重试")
            loading.value = false
        }
    }

    /**
     * The emitted value is ignored; every emission runs exactly one loadNextPage.
     */
    override suspend fun emit(value: Any?) {
        loadNextPage()
    }
}
