/*
 * Fills a lazy list or a lazy grid with anime cards, chosen by kind. A kind of 0 treats the
 * receiver as a LazyListScope and emits rows of up to five cards. Any other kind treats it as a
 * LazyGridScope and emits one cell per card.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope

class ListContentBuilder(
    val items: List<AnimeCardUi>,
    val query: String,
    val onItemClick: (AnimeCardUi) -> Unit,
    val kind: Int,
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                // For example, 12 items give (12 + 4) / 5 = 3 rows.
                val s = receiver as LazyListScope
                // One row per five items, rounded up
                s.items(
                    (items.size + 4) / 5,
                    key = RowKeyProvider(items, 0),
                    itemContent = EpisodeGridItems(items, query, onItemClick),
                )
            }

            else -> {
                // The receiver must match kind, or this cast throws.
                val grid = receiver as LazyGridScope
                // Positional arguments are count, key, span, contentType and content; a null span
                // leaves every cell at the grid's default span.
                grid.items(
                    items.size,
                    ListItemMapper(15, ItemKeyMapper(10), items),
                    null,
                    ListItemAccessor(items, 3),
                    ItemContent(items, query, onItemClick, 0),
                )
            }
        }
    }
}
