/*
 * Jumps the list straight to its first item without animation.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState

class ScrollToTopAction(
    private val listState: LazyListState,
) {
    suspend fun run() {
        listState.scrollToItem(0)
    }
}
