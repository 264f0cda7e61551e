/*
 * Renders one row of a lazy list as a five-column slice of the episode list: row i shows episodes
 * 5i through 5i+4. The active episode is marked as selected, and clicks are passed unchanged to
 * onEpisodeClick.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivex.shop.jy.data.remote.EpisodeDto

/**
 * The index is a row number, not an episode number. With 12 episodes, rows 0 to 2 cover them all,
 * and row 2 shows episodes 10 and 11 followed by three empty cells.
 */
class EpisodeGridItems(
    val episodes: List<EpisodeDto>,
    val selectedId: String?,
    val onEpisodeClick: (EpisodeDto) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // One row holds five episodes; missing slots stay as empty cells
            repeat(5) { column ->
                val ep = episodes.getOrNull(index * 5 + column)
                // Every cell has weight 1f, so the five columns share the width equally even when
                // a cell is empty.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    if (ep != null) {
                        // Without a selection the first episode counts as active
                        val active = (selectedId?.let { ep.id == it } ?: (ep.sort == 1))
                        // When selectedId is set, only the id is compared and sort is ignored.
                        // When it is null, every episode whose sort is 1 is highlighted.
                        episodeChip(
                            episode = ep,
                            modifier = Modifier.fillMaxWidth(),
                            selected = active,
                            onClick = { onEpisodeClick(ep) },
                        )
                    }
                }
            }
        }
    }
}
