/*
 * Shows four preset danmaku speeds as a row of chips spaced 6 dp apart; tapping a chip reports its
 * preset value through onSpeedSelected.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import kotlin.math.abs

@Composable
fun DanmakuSpeedOptions(
    currentSpeed: Float,
    onSpeedSelected: (Float) -> Unit
) {
    val speeds = listOf(
        0.55f to "55%",
        0.7f to "70%",
        0.86f to "86%",
        1.0f to "100%"
    )
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // A chip counts as selected within 0.01 of currentSpeed, so 0.857 selects 86% and 0.9
        // selects none.
        speeds.forEach { (value, label) ->
            DanmakuSettingChip(
                text = label,
                selected = abs(currentSpeed - value) < 0.01f,
                true,
                true,
                onClick = { onSpeedSelected(value) }
            )
        }
    }
}
