/*
 * Fetches the detail of the page's current anime and copies its like and follow counts into both
 * the separate int states and the page state, replacing the intro only when the summary is
 * non-blank.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CancellationException

class DetailCountsLoader(
    private val uiState: MutableState<PlayerPageState>,
    private val repository: AnimeRepository,
    private val likeCountState: MutableIntState,
    private val followCountState: MutableIntState
) {
    suspend fun load() {
        val animeId = uiState.value.anime.id
        if (animeId <= 0) return
        // A failure other than cancellation, or a null result, ends the load and leaves every
        // state unchanged; cancellation is rethrown so the coroutine still stops.
        val detail = runCatching { repository.animeDetail(animeId) }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: return
        likeCountState.intValue = detail.likeCount
        followCountState.intValue = detail.followCount
        uiState.value = uiState.value.copy(
            intro = detail.summary?.takeIf { it.isNotBlank() } ?: uiState.value.intro,
            likeCount = detail.likeCount,
            followCount = detail.followCount
        )
    }
}
