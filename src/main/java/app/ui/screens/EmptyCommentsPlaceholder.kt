/*
 * Draws the placeholder shown when a comment list has no comments: a full-width white box with
 * vertical padding and a centered line of small text inviting the first comment. The LazyItemScope
 * receiver limits calls to inside a lazy list item block.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.EmptyCommentsPlaceholder() {
    Box(
        Modifier
            .fillMaxWidth()
            .background(Color. White)
            .padding(vertical = 38.dp),
        contentAlignment = Alignment. Center
    ) {
        Text(
            "暂无评论，来发第一条",
            color = subtitleColor,
            fontSize = 13.sp
        )
    }
}
