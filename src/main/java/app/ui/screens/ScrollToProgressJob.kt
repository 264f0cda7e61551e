/*
 * Scrolls in proportion to a target item index, and does nothing for an empty list.
 */
package app.ui.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

/** 滚动到进度位置的 Job。 */
private class ScrollToProgressJob(
    private val targetIndex: Int,
    private val scrollState: ScrollState,
    private val itemsState: MutableState<List<*>>
) {
    suspend fun run() {
        val list = itemsState.value
        if (list.isNotEmpty()) {
            // Indexes near either end snap to the edges. For example, index 5 of 11 items with
            // maxValue 1000 gives 1000*5/10 = 500.
            val target = when {
                targetIndex <= 1 -> 0
                targetIndex >= list.lastIndex - 1 -> scrollState.maxValue
                else -> scrollState.maxValue * targetIndex / list.lastIndex.coerceAtLeast(1)
            }
            scrollState.animateScrollTo(target)
        }
    }
}
