package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import com.brivivex.shop.jy.data.remote.EpisodeDto
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the list to the row of the episode with [episodeId], five episodes to a row.
 */
class ScrollToEpisode(
    private val episodes: List<EpisodeDto>,
    private val listState: LazyListState,
    private val episodeId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val index = episodes.indexOfFirst { it.id == episodeId }
        // The row is the episode index divided by five, e.g. index 12 scrolls to row 2. An unknown
        // id scrolls nothing.
        if (index >= 0) listState.scrollToItem((index / 5).coerceAtLeast(0))
    }
}
