/*
 * Shows a full-width, centered message as a lazy-list item, telling the user that loading failed
 * and to go back and retry, in the subtitle color at 13sp with 80dp of vertical padding.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object LoadFailedText {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            text = "加载失败，请返回后重试",
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 80.dp),
            color = subtitleColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
