/*
 * Provides a single stateless lazy-list item shown when a search yields nothing: a full-width,
 * centred message in the subtitle colour.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object EmptySearchResult : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // fillMaxWidth lets TextAlign.Center centre the text across the whole row, and the 72dp
        // vertical padding keeps it well away from neighbouring items.
        Text(
            text = "没有找到相关影片",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 72.dp),
            color = subtitleColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
