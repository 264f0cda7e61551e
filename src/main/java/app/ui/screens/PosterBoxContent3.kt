package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import util.StringUtils

class PosterBoxContent3(val item: AnimeCardUi) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // Nothing is drawn when StringUtils treats updateText as blank. Otherwise the badge is
        // pinned to the bottom-end corner of the box.
        if (!StringUtils.isBlank(item.updateText)) {
            val modifier = with(boxScope) { Modifier.align(Alignment.BottomEnd) }
            AppScreens.posterBadge(item.updateText, modifier)
        }
    }
}
