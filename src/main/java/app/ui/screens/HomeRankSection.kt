/*
 * Draws one ranking block for a lazy list, with horizontal padding. The title is chosen from the
 * category number, the list is cut to the first eight items, and the "more" action is handed the
 * same category.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class HomeRankSection(private val category: Int, private val items: List<AnimeCardUi>, private val onItemClick: (AnimeCardUi) -> Unit, private val onMoreClick: (Int) -> Unit) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Box(Modifier.padding(horizontal = 10.dp), Alignment.TopStart) {
            // Category 1 and 2 each have their own title, and any other value falls back to the
            // general ranking title. Given 12 items, only items 0 to 7 are shown.
            val title = when (category) { 1 -> "热门番剧"; 2 -> "热门电影"; else -> "热播排行" }; rankingSection(title, items.take(8), { onMoreClick(category) }, onItemClick)
        }
    }
}
