/*
 * Shows a centered 28 dp circular spinner as a lazy-list item, drawn in the shared accentColor
 * with a 2 dp stroke.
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

object LoadingIndicatorItem3 {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The box fills the width and has a fixed 260 dp height, so the item's size does not
        // depend on the spinner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(260.dp),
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
