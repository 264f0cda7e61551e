/*
 * Renders the body of a feedback form in which every input is a caller-owned MutableState, so
 * edits write straight into the caller's state and recomposition reads them back. A header row
 * shows the title and a close icon that calls onDismiss, and the type selector writes into type.
 * Editing the description clears errorMessage. The contact field's Done action and the submit
 * button run the same validation and, when it passes, call onSubmit. The code only reads
 * submitting, so the caller must set and clear it around a submission.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * onSubmit receives the type value, the fixed category "other", the trimmed description and
 * allowContact, in that order.
 */
@Composable
internal fun FeedbackDialogContent(
    type: MutableState<String>,
    description: MutableState<String>,
    errorMessage: MutableState<String>,
    contact: MutableState<String>,
    submitting: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onSubmit: (String, String, String, Boolean) -> Unit,
    allowContact: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(accentColor.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.ChatBubbleOutline, null, modifier = Modifier.size(23.dp), tint = accentColor)
            }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the title column the width left after the badge and spacer, which
            // keeps the close icon at the right edge and makes the one-line subtitle ellipsize
            // instead of pushing the icon out.
            Column(modifier = Modifier.weight(1f)) {
                Text("意见反馈", color = titleColor, fontSize = 19.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(2.dp))
                Text(
                    text = "问题、建议、播放异常和内容纠错都会进入后台处理",
                    color = subtitleColor,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // Modifier order matters here: clickable comes before padding, so the whole 32dp box
            // is the touch target, while the glyph is drawn in the 18dp left inside (32 minus 7 on
            // each side).
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "关闭",
                modifier = Modifier.size(32.dp).clickable(onClick = onDismiss).padding(7.dp),
                tint = subtitleColor
            )
        }
        Spacer(Modifier.height(14.dp))
        // The selector gets the current value and a callback that writes the chosen type back into
        // the shared state.
        feedbackTypeSelector(type.value) { type.value = it }
        Spacer(Modifier.height(10.dp))
        BasicTextField(
            value = description.value,
            onValueChange = {
                description.value = it
                errorMessage.value = ""
            },
            modifier = Modifier.fillMaxWidth().height(132.dp),
            textStyle = TextStyle(color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp),
            cursorBrush = SolidColor(accentColor),
            decorationBox = { innerTextField -> FeedbackPlaceholder(description)(innerTextField) }
        )
        Spacer(Modifier.height(8.dp))
        AccountInputField(
            value = contact.value,
            onValueChange = { contact.value = it },
            label = "联系方式，可选",
            leadingIcon = Icons.Filled.Person,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (submitting.value) return@KeyboardActions
                    errorMessage.value = when {
                        description.value.isBlank() -> "请填写反馈描述"
                        // Blank is checked first, so whitespace-only input gets the
                        // empty-description message. Length is measured after trim in UTF-16
                        // units: " abc defg " trims to 8 and passes, while "abcdefg  " trims to 7
                        // and fails.
                        description.value.trim().length < 8 -> "描述至少 8 个字"
                        else -> ""
                    }
                    if (errorMessage.value.isBlank()) {
                        // Category comes from type; the second argument is fixed to "other" in
                        // both submit paths.
                        onSubmit(type.value, "other", description.value.trim(), allowContact)
                    }
                }
            )
        )
        // The empty string means "no error", so the box shows only after a failed check and
        // disappears on the next description edit.
        if (errorMessage.value.isNotBlank()) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = errorMessage.value,
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(accentColor.copy(alpha = 0.08f)).padding(horizontal = 10.dp, vertical = 8.dp),
                color = accentColor,
                fontSize = 12.sp,
                lineHeight = 15.sp
            )
        }
        Spacer(Modifier.height(14.dp))
        // Label, enabled state and spinner all follow submitting, and a disabled button does not
        // run the click lambda.
        AccountPrimaryButton(if (submitting.value) "提交中..." else "提交反馈", enabled = !submitting.value, loading = submitting.value) {
            // This validation duplicates the Done handler, so any rule change must be made in both
            // places to keep the two paths consistent.
            errorMessage.value = when {
                description.value.isBlank() -> "请填写反馈描述"
                description.value.trim().length < 8 -> "描述至少 8 个字"
                else -> ""
            }
            if (errorMessage.value.isBlank()) {
                onSubmit(type.value, "other", description.value.trim(), allowContact)
            }
        }
    }
}
