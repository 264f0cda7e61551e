/*
 * Draws a centred 12sp status line at the foot of a lazy list: a loading text while isLoading is
 * true, an end-of-list text once hasMore is false, and nothing otherwise.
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

@Composable
internal fun LazyItemScope.LoadMoreFooter2(
    items: List<Any>,
    isLoading: MutableState<Boolean>,
    hasMore: MutableState<Boolean>
) {
    // Loading is checked first, so it wins even when hasMore is already false.
    when {
        isLoading.value -> Text(
            text = "加载中...",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
            color = subtitleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )

        // An empty list gets no end marker, so an empty result shows no footer.
        !hasMore.value && items.isNotEmpty() -> Text(
            text = "已经到底了",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
            color = subtitleColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
