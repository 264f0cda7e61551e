/*
 * Pins a pill at a box's bottom-end corner showing the first four characters of the update text,
 * for example "Ep 12" shown as "Ep 1"; blank text shows no pill.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun BoxScope.PosterBadge(anime: AnimeInfo) {
    if (anime.updateText.isNotBlank()) {
        compactPosterPill(anime.updateText.take(4), Modifier.align(Alignment.BottomEnd))
    }
}
