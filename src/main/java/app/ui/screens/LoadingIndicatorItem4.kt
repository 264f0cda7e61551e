/*
 * Shows a centered spinner as a lazy-list item that reserves a fixed-height, full-width slot.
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

@Suppress("UNUSED_PARAMETER")
@Composable
private fun LoadingIndicatorItem4(scope: LazyItemScope) {
    // A fixed 220 dp height keeps the slot's size stable while loading.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        contentAlignment = Alignment.Center
    ) {
        // A small spinner, 28 dp with a 2 dp stroke, in the accent color.
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            color = accentColor,
            strokeWidth = 2.dp
        )
    }
}
