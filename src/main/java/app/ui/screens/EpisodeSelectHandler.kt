/*
 * Handles an episode pick by calling selectEpisode with both repositories, the current state and
 * the chosen EpisodeDto.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls as AnimeRepository
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.EpisodeDto

class EpisodeSelectHandler(
    private val syncRepository: SyncRepository,
    private val repository: AnimeRepository,
    private val state: MutableState<PlayerPageState>,
    private val mode: Int,
) : (EpisodeDto) -> Unit {
    override fun invoke(episode: EpisodeDto) {
        when (mode) {
            0 -> {
                // The returned PlayerPageState replaces state.value, so composables that read
                // state recompose with it.
                state.value = selectEpisode(syncRepository, repository, state, episode)
            }

            else -> {
                state.value = selectEpisode(syncRepository, repository, state, episode)
            }
        }
    }
}
