/*
 * Draws a full-width placeholder row with a small accent-coloured spinner centred in it, used as a
 * loading item in a lazy list.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LoadingIndicatorItem {
    @Composable
    fun LazyItemScope.Content() {
        // The fixed 220dp height keeps the loading row large. Without it, the Box would wrap the
        // 28dp indicator and the row would shrink to almost nothing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = accentColor,
                strokeWidth = 2.dp
            )
        }
    }
}
