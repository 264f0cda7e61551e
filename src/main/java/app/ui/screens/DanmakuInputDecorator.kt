/*
 * Decorates a text field by placing its inner content in a full-size box, aligned to the start and
 * centred vertically. A faint single-line hint is overlaid whenever the shared text state is
 * blank.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Decoration box for the danmaku input: a hint shows under the field only while the text is
 * blank.
 */
class DanmakuInputDecorator(
    val text: MutableState<String>,
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Reading text.value here ties the hint to the state, so it appears or vanishes on
            // recomposition; whitespace-only input still counts as blank and keeps the hint.
            if (text.value.isBlank()) {
                Text(
                    "发个弹幕",
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 13.sp, lineHeight = 16.sp,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
            // Drawn after the hint, so the field sits on top of it within the Box.
            innerTextField()
        }
    }
}
