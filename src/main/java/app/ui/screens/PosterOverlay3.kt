/*
 * Draws a short update-text pill in the bottom-end corner of a poster box, or nothing when that
 * text is blank.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BoxScope.PosterOverlay3(target: CommunityPublishTarget) {
    if (target.anime.updateText.isBlank()) return

    // take(4) keeps at most the first four characters; shorter text passes through unchanged.
    compactPosterPill(
        target.anime.updateText.take(4),
        Modifier.align(Alignment.BottomEnd)
    )
}
