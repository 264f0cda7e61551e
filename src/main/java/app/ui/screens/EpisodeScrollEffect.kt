/*
 * Scrolls the episode list so the current episode sits two rows below the top.
 */
package app.ui.screens

import androidx.compose.foundation.ScrollState
import com.brivivex.shop.jy.data.remote.EpisodeDto
import kotlinx.coroutines.delay

internal suspend fun EpisodeScrollEffect(
    episodes: List<EpisodeDto>,
    itemHeight: Int,
    scrollState: ScrollState,
    state: PlayerPageState,
) {
    val index = episodes.indexOfFirst { it.id == state.episodeId }
    // An episodeId that is not in the list gives index -1, which matches neither branch and leaves
    // the scroll position alone.
    if (index > 0) {
        delay(80)
        // For index 5 and itemHeight 100, target is 300, then capped at maxValue.
        val target = maxOf(0, index - 2) * itemHeight
        scrollState.animateScrollTo(minOf(target, scrollState.maxValue))
    } else if (index == 0) {
        scrollState.scrollTo(0)
    }
}
