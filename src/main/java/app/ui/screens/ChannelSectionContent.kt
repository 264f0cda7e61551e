/*
 * Lays out one channel section as a lazy list item: a ContentSection in the Update card style,
 * titled by tabIndex, given at most eight items, with item clicks passed straight through and the
 * more action reporting tabIndex back.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens.AnimeCardUi as AnimeUi
import app.ui.screens.PosterPosition as AnimeCardStyle

class ChannelSectionContent(
    val tabIndex: Int,
    val items: List<AnimeUi>,
    val onItemClick: (AnimeUi) -> Unit,
    val onMoreClick: (Int) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Box(modifier = Modifier.padding(horizontal = 10.dp)) {
            // Only 1 and 2 get their own titles; 0, negatives and any other value use the else
            // title.
            val sectionTitle = when (tabIndex) {
                1 -> "番剧更新"
                2 -> "最新电影"
                else -> "新番放送"
            }
            ContentSection(
                sectionTitle,
                items.take(8),
                AnimeCardStyle.Update,
                onItemClick,
                { onMoreClick(tabIndex) }
            )
        }
    }
}
