package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class PosterLinkOverlay(
    val link: AnimeLinkUi,
) {
    /**
     * The BoxScope receiver is needed for Modifier.align, which pins the pill to the bottom-end
     * corner.
     */
    @Composable
    operator fun BoxScope.invoke() {
        // No pill is drawn when u1.n.B0 holds for updateText.
        link.updateText
            .takeIf { !u1.n.B0(it) }
            ?.let { text ->
                compactPosterPill(
                    u1.n.W0(4, text),
                    Modifier.align(Alignment.BottomEnd),
                )
            }
    }
}
