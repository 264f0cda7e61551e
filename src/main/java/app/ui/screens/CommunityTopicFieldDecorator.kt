/*
 * Draws the decoration for a topic text field: a rounded, 42dp-high row whose weighted box stacks
 * a one-line hint under the field's own inner text field. The hint appears only while the typed
 * text is blank. Its wording depends on whether selectedTopicsState holds a non-blank value, so
 * both states are read on each composition and a change to either redraws the hint.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class CommunityTopicFieldDecorator(
    val textState: MutableState<String>,
    val selectedTopicsState: MutableState<String>
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(innerTextField: @androidx.compose.runtime.Composable () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(42.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(backgroundColor)
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // Whitespace-only text counts as blank, so the hint stays visible while only
                // spaces are typed.
                if (textState.value.isBlank()) {
                    val selectedTopics = selectedTopicsState.value
                    Text(
                        text = if (selectedTopics.isNotBlank()) {
                            "已选：#${formatTopic(selectedTopics)}，也可输入自定义话题"
                        } else {
                            "自定义话题，可选"
                        },
                        color = subtitleColor,
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Placed after the hint, so the Box draws it on top. It is placed in every case,
                // so the field stays editable while the hint shows.
                innerTextField()
            }
        }
    }
}
