/*
 * Shows two chips that pick mode 0 or 1, and reports the tapped mode through onSelect.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun ModeSelectorRow(selected: Int, onSelect: (Int) -> Unit) {
  Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
    // A chip is marked selected only when selected matches its mode, so any other value leaves
    // both unmarked.
    DanmakuSettingChip("精简", selected == 0, true, true) { onSelect(0) }
    DanmakuSettingChip("满载", selected == 1, true, true) { onSelect(1) }
  }
}
