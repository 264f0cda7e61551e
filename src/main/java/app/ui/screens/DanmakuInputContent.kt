/*
 * Draws a white rounded card for writing a danmaku comment. It has a header with a title and the
 * formatted send time, a single-line text field, the mode and colour pickers, and a row of cancel
 * and send actions. The editable values live in MutableState holders supplied by the caller, so
 * typing and option changes write straight into them and the card recomposes from them. Sending
 * goes through SubmitActionCallback, which gets the keyboard controller, onSend and the same text,
 * mode and colour holders.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class DanmakuInputContent(
    private val focusRequester: FocusRequester,
    private val mode: MutableIntState,
    private val color: MutableState<String>,
    private val sendTime: Long,
    private val inputText: MutableState<String>,
    private val onCancel: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val onSend: (String, Int, String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        androidx.compose.foundation.layout.Column(
          modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(
          color = Color.White
        ).padding(all = 16.dp),
          verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          androidx.compose.foundation.layout.Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
          ) {
            // weight(1f) makes the title take the leftover row width, which pushes the time label
            // to the right edge.
            Text(
              text = "发送弹幕",
              modifier = Modifier.weight(1f),
              color = titleColor,
              fontSize = 17.sp,
              fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
            Text(
              text = formatDuration(sendTime),
              color = subtitleColor,
              fontSize = 12.sp
            )
          }
          Spacer(modifier = Modifier.height(12.dp))
          // The field is tied to the passed FocusRequester, so whoever holds the same requester
          // can move focus into it.
          TextField(
            value = inputText.value,
            onValueChange = { inputText.value = it },
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            placeholder = danmakuInputPlaceholder,
            singleLine = true,
            colors = TextFieldDefaults.colors(
              focusedContainerColor = backgroundColor,
              unfocusedContainerColor = backgroundColor,
              focusedIndicatorColor = Color.Transparent,
              unfocusedIndicatorColor = Color.Transparent,
              cursorColor = accentColor
            )
          )
          Spacer(modifier = Modifier.height(8.dp))
          // The current mode and colour are passed in, and both callbacks write changes back into
          // the shared holders, so the selection survives recomposition.
          showDanmakuSendOptions(
            mode.intValue,
            color.value,
            false,
            true,
            { mode.intValue = it },
            { color.value = it }
          )
          Spacer(modifier = Modifier.height(12.dp))
          androidx.compose.foundation.layout.Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.End,
            verticalAlignment = Alignment.Top
          ) {
            // Whitespace counts as blank, so canSend is false for "" and for "   " alike.
            val canSend = !inputText.value.isBlank()
            Text(
              text = "取消",
              modifier = Modifier.clip(RoundedCornerShape(16.dp)).clickable(
                enabled = true,
                onClick = onCancel
              ).padding(horizontal = 14.dp, vertical = 8.dp),
              color = subtitleColor,
              fontSize = 14.sp
            )
            Text(
              text = "发送",
              modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(
                color = if (inputText.value.isBlank()) accentColor.copy(alpha = 0.35f) else accentColor
              ).clickable(
                enabled = canSend,
                onClick = SubmitActionCallback(keyboardController, onSend, inputText, mode, color)::invoke
              ).padding(horizontal = 16.dp, vertical = 8.dp),
              color = Color.White,
              fontSize = 14.sp,
              fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
          }
        }
    }
}
