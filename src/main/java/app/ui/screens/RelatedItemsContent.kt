/*
 * Renders the related-titles section of a lazy list item: a heading, then one horizontally
 * scrolling row of poster cards. While the detail state is loading and there are no related items,
 * four placeholder skeletons of card width fill the row. Otherwise each item gets a card with the
 * score position that reports clicks through onItemClick.
 */
package app.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.detail.DetailUiState

internal class RelatedItemsContent(
    private val relatedItems: List<AnimeCardUi>,
    private val uiState: State<DetailUiState>,
    private val onItemClick: (AnimeCardUi) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier.padding(start = 18.dp, top = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            detailSectionTitle("猜你喜欢")
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // If loading but items already exist, the real cards are shown; if not loading and
                // the list is empty, the row holds only the trailing spacer.
                if (uiState.value.isLoading && relatedItems.isEmpty()) {
                    repeat(4) { PosterSkeleton(Modifier.width(cardWidth.dp)) }
                } else {
                    // Each card is keyed by its item id, so its composition stays tied to that
                    // item when the list order or contents change.
                    relatedItems.forEach { item ->
                        key("detail_related_${item.id}") {
                            AnimePosterCard(
                                card = item,
                                position = PosterPosition.Score,
                                false,
                                onClick = { onItemClick(item) }
                            )
                        }
                    }
                }
                // Trailing gap after the last card or skeleton, added on top of the 10.dp spacing
                // between children.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}
