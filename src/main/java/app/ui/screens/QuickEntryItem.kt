/*
 * Shows the quick-action row in a horizontally padded box. Its actions are routed through a
 * CategoryActionHandler built from the channel key and the three callbacks.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class QuickEntryItem(
    private val key: Int,
    private val onClickPrimary: () -> Unit,
    private val onClickSecondary: () -> Unit,
    private val onSelected: (MorePageState) -> Unit
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier.padding(horizontal = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Keyed on all four inputs, so a new key or callback rebuilds the handler instead of
            // reusing one that holds stale lambdas.
            val onAction = remember(onClickPrimary, onClickSecondary, onSelected, key) {
                CategoryActionHandler(key, onClickPrimary, onClickSecondary, onSelected)
            }
            quickActions(onAction, key)
        }
    }
}
