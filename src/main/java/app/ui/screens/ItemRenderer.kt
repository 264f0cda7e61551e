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
            // The item type must match the mode, or this cast throws ClassCastException.
            val entryValue = items[index] as AccountCommentDto
            val onClick = remember(entryValue, onItemClick) { CallbackRunner(0, entryValue, onItemClick) }
            val onSelect = remember(state, entryValue) { CallbackRunner(1, entryValue, state) }
            AccountCommentRow(entryValue, onClick, onSelect)
        } else {
            val topic = items[index] as RankDto
            val rank = topic.rank
            // A rank of zero or less falls back to the 1-based position, so index 4 shows 5.
            val rankValue = if (rank <= 0) index + 1 else rank
            // The last index comes from the list in state, not items, and state must hold a List.
            val showDividerValue = index != (state.value as List<*>).lastIndex
            val onClick = remember(onItemClick, topic) { RankClickAction(onItemClick, topic, 0) as () -> Unit }
            rankListItem(topic, rankValue, showDividerValue, onClick)
        }
    }
}
