/*
 * Renders one lazy-list row by index, with kind choosing the row type. Kind 0 draws an episode
 * chip, 1 a liked-anime row, and any other kind a rank item. extra carries data specific to each
 * kind: the selected episode id, a callback that opens an anime card, or the full rank list used
 * to place dividers.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import com.brivivex.shop.jy.data.remote.EpisodeDto
import com.brivivex.shop.jy.data.remote.RankDto

private class ItemContent(
    private val kind: Int,
    private val items: List<Any>,
    private val onItemClick: (Any) -> Unit,
    private val extra: Any?,
) : @Composable (Any, Int) -> Unit {

  @Suppress("UNCHECKED_CAST")
  @Composable
  override fun invoke(scope: Any, index: Int) {
    when (kind) {
      0 -> {
        val episode = items[index] as EpisodeDto
        episodeChip(
            episode = episode,
            selected = episode.id == extra as String?,
            onClick = { onItemClick(episode) },
        )
      }
      1 -> {
        val record = items[index] as LikedAnimeRecord
        // onOpen is null when record.anime is null, so that row gets no open action.
        LikeManageRow(
            record = record,
            onOpen = record.anime?.let { anime -> { (extra as (AnimeCardUi) -> Unit)(anime) } },
            onClick = { onItemClick(record) },
        )
      }
      else -> {
        val rank = items[index] as RankDto
        // A rank of zero or below falls back to the 1-based position, so index 2 shows rank 3.
        val displayRank = rank.rank.takeIf { it > 0 } ?: (index + 1)
        rankListItem(
            rank = rank,
            displayRank = displayRank,
            showDivider = index != (extra as List<RankDto>).lastIndex,
            onClick = { onItemClick(rank) },
        )
      }
    }
  }
}
