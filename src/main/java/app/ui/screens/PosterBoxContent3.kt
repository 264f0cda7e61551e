/*
 * Overlays a small pill with the card's update text at the bottom-end corner of a poster box.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class PosterBoxContent3(val item: AnimeCardUi) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // A blank update text shows no pill.
        if (!item.updateText.isBlank()) {
            // align is only available inside BoxScope, so the scope is needed to build the
            // modifier.
            val modifier = with(boxScope) { Modifier.align(Alignment.BottomEnd) }
            compactPosterPill(item.updateText, modifier)
        }
    }
}
