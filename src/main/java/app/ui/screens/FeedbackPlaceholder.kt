/*
 * Builds the decoration box for the feedback input: a rounded, light-grey padded area that shows a
 * hint under the field until the description has content.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.util.withCornerRadius

// Decoration box for the feedback text field; shows a hint while the input is blank
fun FeedbackPlaceholder(
    descriptionState: MutableState<String>
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    Box(
        Modifier
            .fillMaxSize()
            .withCornerRadius(15)
            .background(Color(0xFFF7F8FB))
            .padding(13.dp),
        Alignment.TopStart
    ) {
        // isBlank treats whitespace-only input as empty too, so the hint stays until a visible
        // character is typed.
        if (descriptionState.value.isBlank()) {
            Text(
                "请描述你遇到的问题或建议。比如：在哪个页面、做了什么操作、出现了什么异常。",
                color = subtitleColor,
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
        }
        // Called after the hint so the editable field draws over it. It must run on every pass, or
        // the field would not appear.
        innerTextField()
    }
}
