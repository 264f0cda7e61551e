/*
 * Points the player view model at the episode in the page state and restarts danmaku loading. It
 * does this when the episode changes, or when the same episode has no playback and no load in
 * progress. A blank episode id does nothing.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.ui.player.PlayerViewModel

fun episodeSelectionEffect(
    viewModel: PlayerViewModel,
    pageState: MutableState<PlayerPageState>,
) {
    val page = pageState.value
    val episodeId = page.episodeId.takeIf { !it.isBlank() } ?: return
    if (viewModel.currentEpisodeId != episodeId) {
        viewModel.currentEpisodeId = episodeId
        viewModel.reloadDanmaku(episodeId)
        viewModel.loadDanmaku(episodeId)
        return
    }
    // Same episode: reload only if nothing is playing and nothing is loading
    val state = viewModel.state.value
    if (state.play == null && !state.isLoading) {
        viewModel.currentEpisodeId = episodeId
        viewModel.reloadDanmaku(episodeId)
        viewModel.loadDanmaku(episodeId)
    }
}
