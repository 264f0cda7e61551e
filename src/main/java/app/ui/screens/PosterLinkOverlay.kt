/*
 * Shows a compact pill in the bottom-end corner of the enclosing Box with the first four
 * characters of the card's update text. Nothing is drawn when that text is blank.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class PosterLinkOverlay(
    val anime: AnimeCardUi,
) {
    @Composable
    operator fun BoxScope.invoke() {
        anime.updateText
            .takeIf { !it.isBlank() }
            ?.let { text ->
                compactPosterPill(
                    text.take(4),
                    Modifier.align(Alignment.BottomEnd),
                )
            }
    }
}
