/*
 * Loads further pages of a filtered list and appends them to shared Compose state each time the
 * collected flow emits. Each load reads the current filter states and asks the remote calls for
 * the page after the current one. On success it appends the items and takes page and hasMore from
 * the response. The loading and error states cover the length of each request.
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

class FilteredPageLoader(
    private val scope: CoroutineScope,
    private val page: MutableIntState,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val repository: RemoteCalls,
    private val categoryId: Int?,
    private val keyword: MutableState<String>,
    private val region: MutableState<String>,
    private val sort: MutableState<String>,
    private val genre: MutableState<String>,
    private val year: MutableState<String>,
    private val items: MutableState<List<AnimeDto>>,
    private val hasMore: MutableState<Boolean>,
    // The status filter of the first page, so later pages match it too (search has none).
    private val status: MutableState<String>? = null,
) : FlowCollector<Any?> {
    private fun blankToNull(value: String): String? = value.takeUnless { it.isBlank() }

    override suspend fun emit(value: Any?) {
        loadNextPage()
    }

    suspend fun loadNextPage() {
        // With page at 0 the next page would be 1 and nothing loads, so this loader only fetches
        // from page 2 on; with page at 3 it asks for 4.
        val nextPage = page.intValue + 1
        if (nextPage <= 1) return
        val pageSize = 24
        loading.value = true
        error.value = null
        val response = runCatching {
            repository.animeListDefault(
                page = nextPage,
                pageSize = pageSize,
                typeId = categoryId,
                keyword = blankToNull(keyword.value),
                area = blankToNull(region.value),
                order = blankToNull(sort.value),
                className = blankToNull(genre.value),
                parentTypeId = null,
                year = year.value,
                status = status?.let { blankToNull(it.value) },
            )
        }.getOrElse { throwable ->
            if (throwable is CancellationException) {
                // Cancellation clears loading before it propagates, so the flag is not left set.
                loading.value = false
                throw throwable
            }
            // Other failures leave items, page and hasMore unchanged, so the same page is
            // requested again on the next emission.
            error.value = throwable.toUserMessage("筛选加载失败，请稍后重试")
            loading.value = false
            return
        }
        items.value = items.value + response.items
        page.intValue = response.page
        hasMore.value = response.hasMore
        loading.value = false
    }
}
