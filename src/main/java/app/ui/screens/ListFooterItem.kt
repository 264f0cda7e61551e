/*
 * Draws the footer of a paged lazy list from its loading and has-more flags: a loading label while
 * loading, an end-of-list label once nothing more remains, otherwise nothing.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Suppress("FunctionName")
@Composable
fun LazyItemScope.ListFooterItem(
    items: List<*>,
    loadingState: MutableState<Boolean>,
    hasMoreState: MutableState<Boolean>
) {
    // Loading takes priority, so the end text never appears while a page is still being fetched.
    if (loadingState.value) {
        Text(
            text = "加载中...",
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            color = subtitleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        return
    }
    // The end text shows only when hasMoreState is false and the list has items. An empty
    // list shows no footer.
    if (!hasMoreState.value && items.isNotEmpty()) {
        // Shares the loading label's style and padding so switching between them keeps the footer
        // height.
        Text(
            text = "已经到底了",
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            color = subtitleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
