/*
 * Provides a lazy-list item showing a centered, full-width failure message that asks the user to
 * change the filter. It uses 72 dp vertical padding, subtitleColor and 13 sp text.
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

/**
 * Message is an extension on LazyItemScope, so it can only be called from inside a lazy list item.
 */
internal object EmptyFilterMessage {
    @Composable
    fun LazyItemScope.Message() {
            Text(
                text = "加载失败，请重新选择筛选条件",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 72.dp),
                color = subtitleColor,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
    }
}
