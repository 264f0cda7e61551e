/*
 * Draws one compact pill over a poster: the score text at the top-start corner for Top or Score,
 * and the update text at the bottom-end corner for Bottom or Update.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun BoxScope.PosterOverlay(position: PosterPosition, item: AnimeCardUi) {
    when (position) {
        PosterPosition.Top, PosterPosition.Score -> compactPosterPill(item.scoreText, Modifier.align(Alignment.TopStart))
        PosterPosition.Bottom, PosterPosition.Update -> compactPosterPill(item.updateText, Modifier.align(Alignment.BottomEnd))
    }
}
