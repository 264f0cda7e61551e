/*
 * Renders a watchlist section inside a lazy list item: a header with the item count, then either
 * an empty-state message or a horizontally scrolling row of poster cards. When a history record
 * for the same anime exists, that card's subtitle is replaced by watch progress. A small close
 * button over each card reports removal through onRemove.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.WatchlistItemContent(
    items: List<LibraryAnimeRecord>,
    onShowAll: () -> Unit,
    progressList: List<WatchHistoryRecord>,
    onOpen: (LibraryAnimeRecord) -> Unit,
    onRemove: (LibraryAnimeRecord) -> Unit,
) {
    // The header receives the show-all label only when there are items; an empty list passes null
    // instead.
    mineSectionHeader("我的追番", items.size, if (items.isNotEmpty()) "全部" else null, onShowAll)
    if (items.isEmpty()) {
        EmptyBlock("还没有追番，在详情页点击追番后会出现在这里")
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            items.forEach { item ->
                val record = progressList.firstOrNull { it.anime.id == item.anime.id }
                // The progress subtitle is the episode title, two spaces, then the position in
                // milliseconds as formatted by formatDuration.
                val subtitle = if (record != null) {
                    "${record.episodeTitle}  ${formatDuration(record.positionMs)}"
                } else {
                    item.anime.subtitle
                }
                // Only the card's copy gets the progress subtitle; onOpen and onRemove still
                // receive the original item.
                val cardAnime = item.anime.copy(subtitle = subtitle)
                Box(contentAlignment = Alignment.TopStart) {
                    AnimePosterCard(cardAnime, PosterPosition.Update, onClick = {
                        onOpen(item)
                    })
                    // Modifier order matters here. The 5dp outer padding places the button, clip
                    // and background fill the 20dp circle, clickable covers that whole circle, and
                    // the last 4dp padding shrinks only the drawn icon inside it.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "移除追番",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(5.dp)
                            .size(20.dp)
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.45f))
                            .clickable {
                                onRemove(item)
                            }
                            .padding(4.dp),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
