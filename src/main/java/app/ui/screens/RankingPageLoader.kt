/*
 * Loads the first page of one ranking type into shared Compose state, skipping the request when
 * the same filter key already owns non-empty items. On success it stores items, page and hasMore
 * and records the key on keyHolder; on failure it clears the list and sets a user-facing message.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import app.ui.screens.MorePageState as CategoryFilter
import com.brivivex.shop.jy.data.remote.RankDto as VideoDto
import kotlinx.coroutines.CancellationException

class RankingPageLoader(
    private val key: CategoryFilter,
    private val keyHolder: ChannelViewState,
    private val repository: RemoteCalls,
    private val page: MutableIntState,
    private val items: MutableState<List<VideoDto>>,
    private val loading: MutableState<Boolean>,
    private val refreshing: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val hasMore: MutableState<Boolean>,
    private val rankType: String
					)
{
    suspend fun load()
	{
                if (keyHolder.controller == key && items.value.isNotEmpty()) return/*该排行榜已加载过数据时直接复用，不重新请求。*/
                loading.value = true
                refreshing.value = false
                errorMessage.value = null
                // runCatching also catches CancellationException, so below it is rethrown after
                // loading is reset, letting cancellation propagate.
                runCatching {
                        fetchRankingPage(repository, rankType, 1)
                    }.onSuccess { pageResult ->
                        items.value = pageResult.items
                        page.intValue = pageResult.page
                        hasMore.value = pageResult.hasMore
                        // The key is recorded only on success, so a failed load is retried the
                        // next time load runs.
                        keyHolder.controller = key
                        loading.value = false
                    }.onFailure { throwable ->
                        if (throwable is CancellationException) {
                            loading.value = false
                            throw throwable
                        }
                        // Items are emptied and page reset to 0 so that rows from an earlier load
                        // don't remain alongside the error message.
                        items.value = emptyList()
                        page.intValue = 0
                        hasMore.value = false
                        errorMessage.value = throwable.toUserMessage("排行榜加载失败，请稍后重试")
                        loading.value = false
                    }
            }
}
