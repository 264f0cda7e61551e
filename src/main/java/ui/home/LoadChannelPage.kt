/*
 * Fetches one page of 12 items for a channel feed and merges it into the home UI state. The
 * isRecom flag picks the list: channelRecommends when true, channels when false. On success, the
 * feed at channelIndex takes the new items, page and hasMore, and its flags and error are cleared.
 * On failure, only the flags are cleared and a user message is stored. Cancellation is rethrown so
 * coroutine cancellation still propagates.
 */
package ui.home

import com.brivivex.shop.jy.ui.home.HomeViewModel
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException

suspend fun HomeViewModel.loadChannelPage(
    page: Int,
    order: String,
    category: String?,
    isRecom: Boolean,
    channelIndex: Int,
) {
    val currentState = uiState
    runCatching {
        repository.animeListDefault(
            page = page,
            pageSize = 12,
            typeId = null,
            order = order,
            parentTypeName = category,
        )
    }.onSuccess { response ->
        val states = currentState.value.let { state -> if (isRecom) state.channelRecommends else state.channels }.toMutableList()
        // If there is no feed at this index, the result is dropped silently, so feeds must exist
        // before they are loaded.
        val current = states.getOrNull(channelIndex) ?: return@onSuccess
        // The first page replaces the feed, later pages are appended to it.
        states[channelIndex] = current.copy(
            items = if (page == 1) response.items else current.items + response.items,
            page = response.page,
            hasMore = response.hasMore,
            isRefreshing = false,
            isLoadingMore = false,
            errorMessage = null,
        )
        currentState.value = currentState.value.let { state ->
            if (isRecom) state.copy(channelRecommends = states) else state.copy(channels = states)
        }
        // Only a first-page load calls saveSnapshot; appended pages do not.
        if (page == 1) {
            saveSnapshot()
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        val states = currentState.value.let { state -> if (isRecom) state.channelRecommends else state.channels }.toMutableList()
        val current = states.getOrNull(channelIndex) ?: return@onFailure
        states[channelIndex] = current.copy(
            isRefreshing = false,
            isLoadingMore = false,
            errorMessage = error.toUserMessage("\u5f71\u7247\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
        )
        currentState.value = currentState.value.let { state ->
            if (isRecom) state.copy(channelRecommends = states) else state.copy(channels = states)
        }
    }
}
