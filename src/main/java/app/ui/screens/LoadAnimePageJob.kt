/*
 * Suspending block that loads the first page of the anime list for a filter's order and a keyword,
 * writing the result into Compose states owned by the caller. It returns at once when keyHolder
 * already records an equal filter and items is not empty. On success it stores the items, page
 * number and more-pages flag, then records the filter in keyHolder. On failure it either rethrows
 * cancellation or shows a user message.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.brivivex.shop.jy.data.remote.AnimeDto as AnimeCardDto
import com.brivivex.shop.jy.data.remote.PageResponse
import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage
import app.ui.screens.MorePageState as CategoryFilter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LoadAnimePageJob(
    private val keyHolder: ChannelViewState,
    private val query: CategoryFilter,
    private val repository: AnimeRepository,
    private val pageNumber: MutableIntState,
    private val items: MutableState<List<AnimeCardDto>>,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val keyword: String,
    private val hasMore: MutableState<Boolean?>,
    private val loadingMore: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Skip reloading when this filter is already loaded and has items.
        if (keyHolder.controller != query || items.value.isEmpty()) {
            loading.value = true
            error.value = null
            runCatching {
                // Always asks for page 1 with 24 items; order and keyword are the only criteria
                // passed, and every other filter is null.
                repository.animeListDefault(
                    page = 1,
                    pageSize = 24,
                    typeId = null,
                    area = null,
                    year = null,
                    className = null,
                    parentTypeId = null,
                    status = null,
                    order = query.order,
                    keyword = keyword,
                )
            }.onSuccess {
                    page: PageResponse<AnimeCardDto> ->
                items.value = page.items
                pageNumber.intValue = page.page
                hasMore.value = page.hasMore
                // The filter is recorded only after a successful load, so a failed load is retried
                // the next time this runs.
                keyHolder.controller = query
                loading.value = false
                loadingMore.value = false
            }.onFailure {
                // runCatching also catches CancellationException; rethrowing it lets the coroutine
                // cancel, and clearing both loading flags first keeps the screen from staying in a
                // loading state.
                if (it is CancellationException) {
                    loading.value = false
                    loadingMore.value = false
                    throw it
                }
                // Uses the fallback message when the failure gives no better text for the user.
                error.value = it.toUserMessage("影片加载失败，请稍后重试")
                loading.value = false
                loadingMore.value = false
            }
        }
    }
}
