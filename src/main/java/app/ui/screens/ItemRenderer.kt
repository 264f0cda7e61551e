/*
 * Renders one lazy-list row, either an account comment or a rank entry, casting items[index] to
 * the type that mode selects. Callbacks are wrapped in remember with their inputs as keys, so they
 * keep the same identity across recompositions until the item or a callback changes.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brivivex.shop.jy.data.remote.AccountCommentDto
import com.brivivex.shop.jy.data.remote.RankDto

internal class ItemRenderer(
    private val items: List<Any>,
    private val onItemClick: (Any) -> Unit,
    private val state: MutableState<*>,
    private val mode: Int,
) {
    // Mode 0 renders account comments, any other mode renders rank entries.
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        if (mode == 0) {
            val comment = items[index] as AccountCommentDto
            val onClick = remember(comment, onItemClick) { CallbackRunner(0, comment, onItemClick) }
            // This callback is keyed on state and the comment, not on onItemClick.
            val onSelect = remember(state, comment) { CallbackRunner(1, comment, state) }
            AccountCommentRow(comment, onClick, onSelect)
        } else {
            val entry = items[index] as RankDto
            val rank = entry.rank
            // A rank of 0 or less falls back to the 1-based position; for example, index 4 with
            // rank 0 shows 5.
            val rankValue = if (rank <= 0) index + 1 else rank
            // In rank mode, state must hold a List. The divider is hidden only on that list's last
            // index, not on the last index of items.
            val showDividerValue = index != (state.value as List<*>).lastIndex
            val onClick = remember(onItemClick, entry) { RankClickAction(onItemClick, entry, 0) as () -> Unit }
            rankListItem(entry, rankValue, showDividerValue, onClick)
        }
    }
}
