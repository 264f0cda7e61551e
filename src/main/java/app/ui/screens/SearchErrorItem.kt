/*
 * Renders one fixed, centred, full-width line of small subtitle-coloured error text with 72dp
 * vertical padding.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object SearchErrorItem {
    @Composable
    fun Content() {
        // It takes no parameters and holds no retry action, so any retry must come from elsewhere
        // on the screen.
        Text(
            text = "搜索失败，请重试",
            modifier = Modifier.fillMaxWidth().padding(vertical = 72.dp),
            color = subtitleColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
