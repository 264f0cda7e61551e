/*
 * Shows one full-width line of accent-coloured small text on a faint accent background, as an item
 * inside a lazy list.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 网络刷新失败时提示当前显示的是上次的内容。 */
@Composable
internal fun LazyItemScope.NetworkRefreshBanner() {
    // The first padding sits outside the rounded, tinted background and the second sits inside it,
    // because the order of Modifier calls decides which area gets painted.
    Text(
        text = "网络刷新失败，已显示上次内容",
        roundedCorners(Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 0.dp), 6)
            .background(accentColor.copy(alpha = 0.08f))
            .padding(horizontal = 10.dp, vertical = 7.dp),
        color = accentColor,
        fontSize = 12.sp,
    )
}
