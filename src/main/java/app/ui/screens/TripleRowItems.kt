/*
 * Renders one row of a three-column grid inside a lazy list from a flat item list and a shared
 * click handler. The caller passes a row index, and invoke maps it to three consecutive items,
 * using null for slots past the end of the list.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TripleRowItems(
    val variant: Int,
    val items: List<AnimeInfo>,
    val onClick: (AnimeInfo) -> Unit,
) {

    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Every branch, including else, computes the same base index and makes the same call, so
        // the row drawn does not depend on variant.
        when (variant) {
            0 -> {
                // Row 2 reads items 6, 7 and 8; with seven items it gets item 6 and two nulls, so
                // the caller needs ceil(size / 3) rows.
                val baseIndex = index * 3
                waterfallRow(items.getOrNull(baseIndex), items.getOrNull(baseIndex + 1), items.getOrNull(baseIndex + 2), onClick)
            }
            1 -> {
                val baseIndex = index * 3
                waterfallRow(items.getOrNull(baseIndex), items.getOrNull(baseIndex + 1), items.getOrNull(baseIndex + 2), onClick)
            }
            2 -> {
                val baseIndex = index * 3
                waterfallRow(items.getOrNull(baseIndex), items.getOrNull(baseIndex + 1), items.getOrNull(baseIndex + 2), onClick)
            }
            3 -> {
                val baseIndex = index * 3
                waterfallRow(items.getOrNull(baseIndex), items.getOrNull(baseIndex + 1), items.getOrNull(baseIndex + 2), onClick)
            }
            else -> {
                val baseIndex = index * 3
                waterfallRow(items.getOrNull(baseIndex), items.getOrNull(baseIndex + 1), items.getOrNull(baseIndex + 2), onClick)
            }
        }
    }
}
