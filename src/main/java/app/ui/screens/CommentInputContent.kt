/*
 * Renders a comment-entry card with a one-line title, a fixed-height text field, a character
 * counter and two actions. The caller owns both the text state and the submitting flag. Every edit
 * is written straight into text, and the counter and send action read it again on each
 * recomposition. While submitting is true, both actions are disabled and the send label changes.
 * The send action hands the work to submitComment. The focusRequester is attached to the field so
 * the caller can move focus into it.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun CommentInputContent(
    title: String,
    text: MutableState<String>,
    focusRequester: FocusRequester,
    submitting: Boolean,
    onCancel: () -> Unit,
    context: Context,
    targetId: String,
    keyboardController: SoftwareKeyboardController?,
    onSend: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White)
            .padding(16.dp)
    ) {
        // The title is capped at one line with an ellipsis, so a long title never wraps and never
        // pushes the field and actions down.
        Text(
            text = title,
            color = titleColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(12.dp))
        // onValueChange assigns every edit to the caller's state unchanged, so the field always
        // shows whatever value the caller holds in text.
        TextField(
            value = text.value,
            onValueChange = { text.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .height(112.dp)
                .focusRequester(focusRequester),
            placeholder = { CommentInputPlaceholder() },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = InputBackgroundColor,
                unfocusedContainerColor = InputBackgroundColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // String.length counts UTF-16 chars, so typing "hello" shows "5/500".
            Text(
                text = "${text.value.length}/500",
                color = subtitleColor,
                fontSize = 12.sp
            )
            // This weighted spacer takes up all leftover width, so the counter stays at the left
            // and both action labels sit at the right end.
            Spacer(Modifier.weight(1f))
            // Clicks reach onCancel only while submitting is false, so this action cannot fire
            // while a send is in progress.
            Text(
                text = "\u53d6\u6d88",
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(enabled = !submitting) { onCancel() }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                color = subtitleColor,
                fontSize = 14.sp
            )
            // Send is dimmed and disabled while the input is blank or a send is running
            Text(
                text = if (submitting) "\u53d1\u9001\u4e2d" else "\u53d1\u9001",
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(
                        if (text.value.isNotBlank() && !submitting) accentColor
                        else accentColor.copy(alpha = 0.35f)
                    )
                    .clickable(enabled = text.value.isNotBlank() && !submitting) {
                        // Whitespace-only input counts as blank, so "   " never reaches this call.
                        // submitComment gets the text state itself rather than its current value,
                        // along with the target id and keyboard controller.
                        submitComment(context, targetId, keyboardController, onSend, text)
                    }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
