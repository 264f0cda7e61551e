/*
 * Shows a full-width error message centered in a lazy list item, with a pill-shaped retry label
 * under it that calls the supplied callback when tapped.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class CommentLoadErrorItem(
    private val onRetry: () -> Unit
) {

    /**
     * Because invoke is declared as an extension on LazyItemScope, it can only be called from
     * inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 34.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "评论暂时加载失败", color = subtitleColor, fontSize = 13.sp)
            Spacer(Modifier.height(10.dp))
            // Modifier order matters here: clip comes before background so the tint fills the
            // rounded shape, and clickable comes before padding so the tappable area includes the
            // padding around the text.
            Text(
                text = "点击重试",
                color = accentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(accentColor.copy(alpha = 0.10f))
                    .clickable(onClick = onRetry)
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
    }
}
