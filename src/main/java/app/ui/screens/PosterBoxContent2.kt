package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

// Content of the poster Box: overlay for item.updateText in the bottom-end corner
private class PosterBoxContent2(private val item: AnimeCardUi) {
    @Composable
    fun BoxScope.Content() {
        // align is only available through the BoxScope receiver, so this must be called inside a
        // Box.
        compactPosterPill(item.updateText, Modifier.align(Alignment.BottomEnd))
    }
}
