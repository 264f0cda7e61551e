/*
 * Shows a horizontal row of five chips for a danmaku ratio from 0 to 4. The chip whose index
 * equals selectedRatio is highlighted, and tapping a chip passes its index to the caller.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun DanmakuRatioRow(
    selectedRatio: Int,
    onRatioSelected: (Int) -> Unit
) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        val danmakuRatioOptions = listOf(
            0 to "0",
            1 to "1/4",
            2 to "2/4",
            3 to "3/4",
            4 to "4/4"
        )

        // If selectedRatio is outside 0..4, no chip is highlighted.
        for ((ratio, label) in danmakuRatioOptions) {
            DanmakuSettingChip(
                text = label,
                selected = selectedRatio == ratio,
                enabled = true,
                true,
                onClick = { onRatioSelected(ratio) }
            )
        }
    }
}
