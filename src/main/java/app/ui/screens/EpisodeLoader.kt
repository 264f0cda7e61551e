/*
 * Fetches an anime's detail and episode list and merges them into the shared player page state.
 * The shared loading flag blocks repeated or overlapping loads. If either request fails, the error
 * state gets the exception message and the page state stays unchanged.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeListDto

class EpisodeLoader(
    private val screenState: MutableState<PlayerPageState>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val repository: RemoteCalls
) {
    suspend fun load() {
        // A failed load leaves the episode list empty and clears the loading flag, so a later call
        // retries.
        if (screenState.value.episodes.isNotEmpty() || screenState.value.anime.id <= 0 || loadingState.value) return
        loadingState.value = true
        errorState.value = null
        val detail: AnimeDetailDto
        val episodeResponse: EpisodeListDto
        try {
            // The two requests run one after the other. A throw from either one aborts the load
            // before the page state changes.
            detail = repository.animeDetail(screenState.value.anime.id)
            episodeResponse = repository.episodes(screenState.value.anime.id)
        } catch (throwable: Throwable) {
            errorState.value = throwable.message
            loadingState.value = false
            return
        }
        // Only the first source's episode list is used
        val sourceEpisodes = episodeResponse.sources.firstOrNull()?.episodes.orEmpty()
        // If the current episodeId is not in the list, the existing title is kept. A blank summary
        // likewise keeps the existing intro.
        val current = sourceEpisodes.firstOrNull { it.id == screenState.value.episodeId }
        screenState.value = screenState.value.copy(
            episodeTitle = current?.let(::formatEpisodeTitle) ?: screenState.value.episodeTitle,
            episodes = sourceEpisodes,
            intro = detail.summary.takeIf { it.isNotBlank() } ?: screenState.value.intro,
            likeCount = detail.likeCount,
            followCount = detail.followCount
        )
        loadingState.value = false
    }
}
