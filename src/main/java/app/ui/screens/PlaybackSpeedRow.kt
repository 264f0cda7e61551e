/*
 * Shows a row of three playback speed chips and reports the chosen speed through onSpeedChange.
 * The row holds no state, so the selection only moves when the caller passes a new currentSpeed.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.abs

class PlaybackSpeedRow(
  private val currentSpeed: Float,
  private val onSpeedChange: (Float) -> Unit
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    Row(
      modifier = Modifier,
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalAlignment = Alignment.Top
    ) {
      listOf(
        Pair(0.78f, "\u6162"),
        Pair(1.0f, "\u6807\u51c6"),
        Pair(1.25f, "\u5feb")
      ).forEachIndexed { _, item ->
        val speed = item.first
        val label = item.second
        // Selection uses a 0.01 tolerance instead of exact equality, so a currentSpeed of 1.004
        // still marks the 1.0 chip as selected.
        DanmakuSettingChip(
          text = label,
          selected = abs(currentSpeed - speed) < 0.01f,
          enabled = true,
          wrap = true,
          onClick = { onSpeedChange(speed) }
        )
      }
    }
  }
}
