/*
 * Scrolls an episode list to the entry whose id matches the selected record's episodeId.
 */
package app.ui.screens

import androidx.compose.foundation.ScrollState
import com.brivivex.shop.jy.data.remote.EpisodeDto
import kotlinx.coroutines.delay

suspend fun EpisodeScrollCoroutine(
    episodes: List<EpisodeDto>,
    itemHeightPx: Int,
    scrollState: ScrollState,
    selectedEpisode: WatchHistoryRecord?
) {
    // The index is -1 for a null record or no match, which skips both branches.
    val selectedIndex = episodes.indexOfFirst { it.id == selectedEpisode?.episodeId }
    if (selectedIndex > 0) {
        delay(80)
        // Keep two episodes visible before the selected one
        val targetOffset = ((selectedIndex - 2).coerceAtLeast(0) * itemHeightPx)
            .coerceAtMost(scrollState.maxValue)
        // For example, index 5 with 100px rows targets 300px.
        scrollState.animateScrollTo(targetOffset)
    } else if (selectedIndex == 0) {
        scrollState.scrollTo(0)
    }
}
