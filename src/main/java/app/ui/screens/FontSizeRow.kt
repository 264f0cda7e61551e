/*
 * Shows four preset text-scale chips in a row and reports the tapped preset through onScaleChange;
 * the caller keeps the current scale and passes it back as selectedScale.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import kotlin.math.abs

@Composable
fun FontSizeRow(
    selectedScale: Float,
    onScaleChange: (Float) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A chip counts as selected when selectedScale is within 0.01 of its preset, so 1.005
        // still marks 标准 while 1.05 marks none.
        listOf(
            0.90f to "小",
            1.00f to "标准",
            1.16f to "大",
            1.30f to "超大"
        ).forEach { (scale, label) ->
            DanmakuSettingChip(
                text = label,
                selected = abs(selectedScale - scale) < 0.01f,
                true,
                true,
                onClick = { onScaleChange(scale) }
            )
        }
    }
}
