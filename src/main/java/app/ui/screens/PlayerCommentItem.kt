/*
 * Draws the footer row of a comment list: a spinner while more comments load, a "load more" prompt
 * while more exist, or an end-of-list note otherwise, and requests the next page when it enters
 * composition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.PlayerCommentItem(
    state: PlayerCommentState,
    onLoadMore: () -> Unit
) {
    // Re-run whenever the loaded comment count or the "has more" flag changes
    LaunchedEffect(state.comments.size, state.hasMore) {
        // The effect runs on first composition and again whenever either key changes, and the
        // isLoadingMore check blocks a second request while one is in flight; if a page arrives
        // leaving both size and hasMore unchanged, no new request fires.
        if (state.hasMore && !state.isLoadingMore) onLoadMore()
    }
    Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp),
            contentAlignment = Alignment.Center
    ) {
        // isLoadingMore is tested first, so the spinner shows even when hasMore is also true.
        when {
            state.isLoadingMore -> {
                CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = accentColor,
                        strokeWidth = 2.dp
                )
            }
            state.hasMore -> {
                Text(text = "加载更多", color = subtitleColor, fontSize = 12.sp)
            }
            else -> {
                Text(text = "已经到底了", color = subtitleColor, fontSize = 12.sp)
            }
        }
    }
}
