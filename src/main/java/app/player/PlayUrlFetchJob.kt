/*
 * Fetches play info for an episode and retries exactly once, 650 ms after a non-cancellation
 * failure. It checks isCurrentRequest after every suspension, so a superseded request writes
 * nothing.
 */
package app.player

import app.monitor.toUserMessage
import com.brivivex.shop.jy.ui.player.PlayerViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun PlayerViewModel.PlayUrlFetchJob(
    episodeId: String,
    requestToken: Long,
    startToken: Long
) {
    val play = runCatching { repository.playEpisode(episodeId) }
    if (!isCurrentRequest(episodeId, requestToken)) return
    val firstError = play.exceptionOrNull()
    val result = if (firstError == null) {
        play
    } else {
        if (firstError is CancellationException) throw firstError
        // The retry shows a loading state and clears both the error and any previous play info.
        state.value = state.value.copy(
            isLoading = true,
            errorMessage = null,
            play = null
        )
        delay(650L)
        if (!isCurrentRequest(episodeId, requestToken)) {
            return
        }
        runCatching { repository.playEpisode(episodeId) }
    }
    if (!isCurrentRequest(episodeId, requestToken)) return
    val finalState = state.value
    result.onSuccess {
        state.value = finalState.copy(
            isLoading = false,
            play = it
        )
    }
    // This handles a failure that remains after the retry, or a first-call failure whose retry
    // also failed.
    result.exceptionOrNull()?.let {
        if (it is CancellationException) throw it
        state.value = finalState.copy(
            isLoading = false,
            errorMessage = it.toUserMessage("播放地址获取失败，请重试")
        )
    }
}
