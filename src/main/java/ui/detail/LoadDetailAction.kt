/*
 * Fetches an anime's detail and episode list, publishes both into the view model's state, then
 * starts a separate related-anime load. Failures become a user-facing error message instead of
 * crashing.
 */
package ui.detail

import com.brivivex.shop.jy.ui.detail.DetailViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.monitor.toUserMessage

fun DetailViewModel.loadDetail(animeId: Int) {
    viewModelScope.launch {
        runCatching {
            // The two requests run one after another, so a failure in either discards both
            // results.
            val detail = remote.animeDetail(animeId)
            val episodes = remote.episodes(animeId)
            detail to episodes
        }.onSuccess { (detail, episodes) ->
            state.value = state.value.copy(
                isLoading = false,
                detail = detail,
                episodes = episodes,
                errorMessage = null,
            )
            // Related titles are requested only after the main data succeeds, in their own
            // coroutine.
            loadRelated(animeId)
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            state.value = state.value.copy(
                isLoading = false,
                errorMessage = throwable.toUserMessage("详情加载失败，请稍后重试"),
            )
        }
    }
}
