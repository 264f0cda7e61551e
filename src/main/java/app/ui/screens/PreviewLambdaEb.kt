/*
 * Shows a fixed rank-list failure message as full-width, centered text with 90 dp vertical
 * padding. It is written as a LazyItemScope extension so it can serve as list item content.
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

internal object PreviewLambdaEb {
    @Composable
    fun LazyItemScope.invoke() {
        // Text and size are fixed and do not depend on any state.
        Text(
            text = "榜单加载失败，请返回后重试",
            color = subtitleColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 90.dp),
        )
    }
}
