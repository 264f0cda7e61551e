/*
 * Draws the last row of a paged comment list from two flags of the detail state. Only one child is
 * shown at a time, chosen in a fixed order. The row always spans the full width on a white
 * background.
 */
package app.ui.screens

import androidx.compose.foundation.background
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Footer of the comment list: a spinner while loading, otherwise a "load more" or "end" hint. */
@Composable
fun LazyItemScope.LoadMoreFooter3(footerState: CommunityDetailCommentState) {
    Box(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(vertical = 18.dp),
        contentAlignment = Alignment.Center
    ) {
        // Loading is checked first, so the spinner shows even when hasMore is false. A text hint
        // appears only when no load is running.
        if (footerState.isLoadingMore) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = accentColor,
                strokeWidth = 2.dp
            )
        } else if (footerState.hasMore) {
            Text(
                text = "加载更多",
                color = subtitleColor,
                fontSize = 12.sp
            )
        } else {
            // Reached only when nothing is loading and hasMore is false.
            Text(
                text = "已经到底了",
                color = subtitleColor,
                fontSize = 12.sp
            )
        }
    }
}
