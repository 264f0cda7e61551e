package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BoxScope.PosterOverlay3(cardState: CommunityPublishTarget) {
    // A blank label draws no pill at all, so that poster has no badge.
    if (cardState.anime.updateText.isBlank()) return

    compactPosterPill(
        cardState.anime.updateText.take(4),
        Modifier.align(Alignment.BottomEnd)
    )
}
