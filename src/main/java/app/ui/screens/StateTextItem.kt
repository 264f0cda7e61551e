/*
 * Shows the text of a mutable state as a small accent-colored label on a faint tinted background;
 * reading value during composition makes the item recompose when the text changes.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.StateTextItem(text: MutableState<String>) {
    Text(
        text.value,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .let { roundedCorners(it, 12) }
            .background(accentColor.copy(alpha = 0.08f))
            .padding(horizontal = 12.dp, vertical = 9.dp),
        color = accentColor,
        fontSize = 12.sp,
    )
}
