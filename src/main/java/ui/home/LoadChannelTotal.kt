/*
 * Fetches the first nine "total" rankings for a channel, stores them at channelIndex in
 * channelRankings, which must already hold that index, then calls saveSnapshot. Other failures are
 * ignored and the old list stays.
 */
package ui.home

import com.brivivex.shop.jy.ui.home.HomeViewModel
import kotlinx.coroutines.CancellationException

suspend fun HomeViewModel.loadChannelRanking(category: String?, channelIndex: Int) {
    val currentState = uiState
    runCatching {
        repository.rankList(1, 9, category, "total")
    }.onSuccess { page ->
        val rankings = currentState.value.channelRankings.toMutableList()
        rankings[channelIndex] = page.items
        currentState.value = currentState.value.copy(channelRankings = rankings)
        saveSnapshot()
    }.onFailure { if (it is CancellationException) throw it }
}
