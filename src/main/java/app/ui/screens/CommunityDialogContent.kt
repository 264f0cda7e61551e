/*
 * Builds the body of an options dialog: a rounded white column holding one action row chosen by
 * showDelete, a spacer, then a cancel row. The action row wraps its callback together with
 * visibleState in a ToggleFlagAction. The cancel row sets visibleState to false directly, and
 * every row shares the same state instance.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Options dialog of a community post card: delete (own post) or report, followed by cancel.
internal class CommunityDialogContent(
    private val showDelete: Boolean,
    private val onDelete: () -> Unit,
    private val onReport: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Clipping comes before background, so the white fill follows the 14dp rounded corners.
        // Padding is applied last, so it insets the content inside that fill.
        val modifier = Modifier
          .fillMaxWidth()
          .clip(RoundedCornerShape(14.dp))
          .background(Color.White)
          .padding(12.dp)
        Column(
          modifier = modifier,
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          val visible = visibleState
          // Exactly one of delete or report is shown, never both.
          if (showDelete) {
            // Keyed on onDelete alone, so the wrapper is rebuilt only when that callback changes.
            AppDialogOptionRow("删除动态", accentColor, remember(onDelete) { ToggleFlagAction(onDelete, visible, 14) })
          } else {
            AppDialogOptionRow("举报", titleColor, remember(onReport) { ToggleFlagAction(onReport, visible, 15) })
          }
          Spacer(Modifier.height(6.dp))
          // With no keys, the first lambda is kept for the whole time this content stays composed.
          AppDialogOptionRow("取消", subtitleColor, remember { { visible.value = false } })
        }
      }
}
