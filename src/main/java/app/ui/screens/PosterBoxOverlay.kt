/*
 * Places the record's anime update text as a compact pill in the bottom-end corner of the
 * enclosing poster box.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun BoxScope.PosterBoxOverlay(item: WatchHistoryRecord) {
    compactPosterPill(
        text = item.anime.updateText,
        modifier = Modifier.align(Alignment.BottomEnd),
    )
}
