/*
 * Shows a small text footer below a feed list. It shows a loading line while more items load, an
 * end-of-list line when nothing more remains, and nothing otherwise.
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
import ui.home.ChannelFeedState

@Composable
fun LazyItemScope.LoadMoreFooter(loadState: ChannelFeedState?, itemCount: Int) {
    // Branches are checked in order, so loading wins over end-of-list; a null state matches
    // neither and draws nothing.
    when {
        loadState?.isLoadingMore == true -> {
            Text(
                text = "加载中...",
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                color = subtitleColor,
                fontSize = 12.sp
            )
        }
        // itemCount > 0 hides the end line on an empty list. For example, hasMore false with zero
        // items shows no footer.
        loadState?.hasMore == false && itemCount > 0 -> {
            Text(
                text = "已经到底了",
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                color = subtitleColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
