/*
 * Renders one lazy-list row from a list whose element type depends on mode. Modes 0 and 1 treat
 * the item as a WatchHistoryRecord and draw a watchHistoryRow, binding each of the three callbacks
 * to that record. Any other mode treats it as an OfflineCacheAnimeGroup and passes the callbacks
 * unchanged to OfflineCacheGroupCard.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HistoryItemContent(
    private val items: List<Any>,
    private val onPrimary: (Any) -> Unit,
    private val onSecondary: (Any) -> Unit,
    private val onTertiary: (Any) -> Unit,
    private val mode: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if the item is not a WatchHistoryRecord, and p2 must
                // be a valid index into items.
                val record = items[p2] as WatchHistoryRecord
                watchHistoryRow(
                    record,
                    { onPrimary(record) },
                    { onSecondary(record) },
                    { onTertiary(record) },
                )
            }

            1 -> {
                val record = items[p2] as WatchHistoryRecord
                watchHistoryRow(
                    record,
                    { onPrimary(record) },
                    { onSecondary(record) },
                    { onTertiary(record) },
                )
            }

            else ->
                OfflineCacheGroupCard(
                    items[p2] as OfflineCacheAnimeGroup,
                    onPrimary,
                    onSecondary,
                    onTertiary,
                )
        }
    }
}
