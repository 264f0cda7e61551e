/*
 * Renders the empty-state row of a lazy comment list: a full-width box that centres a short prompt
 * asking for the first comment, in subtitleColor at 13 sp.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LazyItemScope.EmptyCommentPlaceholder() {
    // The box has no fixed height, so the 38 dp vertical padding gives the row its height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 38.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "暂无评论，来发第一条",
            color = subtitleColor,
            fontSize = 13.sp
        )
    }
}
