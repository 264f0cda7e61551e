/*
 * Draws the footer row at the end of a comment list from PlayerCommentState, which exposes plain
 * boolean flags rather than value holders. It shows a spinner while loading, a "load more" hint
 * while more comments remain, and an end-of-list note otherwise.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun LazyItemScope.CommunityLoadMoreFooter(
    state: PlayerCommentState,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 22.dp),
        contentAlignment = Alignment.Center,
    ) {
        when {
            // The branch order sets priority: an active load shows the spinner whatever hasMore
            // says, and only a finished, exhausted list shows the end note.
            state.isLoadingMore -> CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = accentColor,
                strokeWidth = 2.dp,
            )

            state.hasMore -> Text(
                text = "加载更多",
                color = subtitleColor,
                fontSize = 12.sp,
            )

            else -> Text(
                text = "已经到底了",
                color = subtitleColor,
                fontSize = 12.sp,
            )
        }
    }
}
