/*
 * Draws the anime's update text as a compact pill in the bottom-end corner of the enclosing box.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun BoxScope.PosterOverlay2(anime: AnimeCardUi) {
    compactPosterPill(anime.updateText, Modifier.align(Alignment.BottomEnd))
}
