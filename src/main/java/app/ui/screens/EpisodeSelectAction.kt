/*
 * Builds a callback that always bumps reloadCounterState; without forceRefresh it also points the
 * view model at the page's episode and reloads and loads its danmaku, skipped when the id is
 * blank.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.ui.player.PlayerViewModel

@Suppress("FunctionName")
internal fun EpisodeSelectAction(
    forceRefresh: Boolean,
    viewModel: PlayerViewModel,
    reloadCounterState: MutableIntState,
    pageState: MutableState<PlayerPageState>
): () -> Unit = {
    reloadCounterState.intValue += 1
    if (!forceRefresh) {
        val episodeId = pageState.value.episodeId
        if (!episodeId.isBlank()) {
            viewModel.currentEpisodeId = episodeId
            viewModel.reloadDanmaku(episodeId)
            viewModel.loadDanmaku(episodeId)
        }
    }
}
