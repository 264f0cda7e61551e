/*
 * Box content that shows the record's anime.updateText in a compact pill, aligned to the
 * bottom-end corner through the passed BoxScope.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class PosterBoxContent(
    private val posterItem: LibraryAnimeRecord
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        compactPosterPill(posterItem.anime.updateText, with(scope) { Modifier.align(Alignment.BottomEnd) })
    }
}
