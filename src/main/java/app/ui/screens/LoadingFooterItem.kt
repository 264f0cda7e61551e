/*
 * List footer composable. While loading it shows a centered "loading" caption. When no pages
 * remain and the list has items it shows an end-of-list caption, and otherwise it shows nothing.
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

class LoadingFooterItem(
    val items: List<Any?>,
    val isLoading: MutableState<Boolean>,
    val hasMore: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Branch order matters: while loading, the loading text wins even if hasMore is already
        // false.
        when {
            isLoading.value -> {
                Text(
                    text = "加载中...",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
                    color = subtitleColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }

            // The non-empty check keeps the end-of-list note off an empty list.
            !hasMore.value && items.isNotEmpty() -> {
                Text(
                    text = "已经到底了",
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
                    color = subtitleColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
