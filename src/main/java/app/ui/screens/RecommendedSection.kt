/*
 * Draws a recommendation block inside a lazy list item: picks a heading from channelType, pads
 * horizontally by 10dp, and hands at most eight items to ContentSection using the Score card
 * layout.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens.AnimeCardUi as ListMedia
import app.ui.screens.PosterPosition as AnimeCardHandler

@Composable
internal fun LazyItemScope.RecommendedSection(
    channelType: Int,
    items: List<ListMedia>,
    onItemClick: (ListMedia) -> Unit,
    onMoreClick: (Int) -> Unit
) {
    // Only channelType 2 gets the movie heading; any other value, including unknown ones, falls
    // back to the series heading.
    val sectionTitle = if (channelType == 2) "推荐电影" else "推荐番剧"

    Box(
        modifier = Modifier.padding(horizontal = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // take(8) passes a shorter list through whole; a more click is reported with this
        // section's channelType so the caller knows which channel to expand.
        ContentSection(
            title = sectionTitle, items = items.take(8),
            layout = AnimeCardHandler.Score,
            onItemClick = onItemClick,
            onMoreClick = { onMoreClick(channelType) }
        )
    }
}
