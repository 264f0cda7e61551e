/*
 * Draws the footer row at the end of a lazy list from the loading flags in ListScreenState. It
 * shows one of three things: a small accent spinner while more is loading, a "load more" hint
 * while further pages remain, or an end-of-list note once nothing is left.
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
internal fun LazyItemScope.AnimeCircleLoadMoreFooter(
    state: ListScreenState,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 22.dp),
        contentAlignment = Alignment.Center,
    ) {
        when {
            // Loading is checked first, so the spinner wins even while hasMore is still true;
            // reordering these branches would show the hint during a load.
            state.isLoadingMore.value -> CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = accentColor,
                strokeWidth = 2.dp,
            )

            // Reached only when not loading; a false hasMore falls through to the end-of-list
            // text.
            state.hasMore.value -> Text(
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
