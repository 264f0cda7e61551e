/*
 * Draws the episode block of a detail page inside a lazy list item: a header row with a title and
 * a tappable total count, an optional note, then a sideways-scrolling row of episode entries. All
 * inputs are fixed at construction. The header toggles expandedState. That same state, both
 * episode lists, the watch record, the click handler and the sync repository are passed to
 * DetailContentLambda, which fills the row.
 */
package app.ui.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import ui.detail.DetailUiState

/**
 * The episode lists and the click handler arrive untyped and are cast where they are used, so
 * callers must pass EpisodeDto lists and a matching six-argument handler.
 */
class DetailEpisodeSection(
    private val episodeNote: String?,
    private val horizontalScrollState: ScrollState,
    private val expandedState: MutableState<Boolean>,
    private val episodes: List<*>,
    private val visibleEpisodes: List<*>,
    private val watchRecord: WatchHistoryRecord?,
    private val onEpisodeClick: Function6<*, *, *, *, *, *, *>,
    private val title: String,
    private val syncRepository: SyncRepository,
    private val detail: AnimeDetailDto?,
    private val uiState: State<DetailUiState>,
) {
    /**
     * FlowRow belongs to the experimental layout API, so the opt-in is required to call it.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.padding(horizontal = 18.dp)) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                detailSectionTitle("剧集")
                // The weighted spacer takes up the leftover width, which pushes the count and
                // arrow to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // Clip comes before clickable so the press ripple stays inside the rounded
                // corners. Padding comes after clickable so it lies inside the touch area. The end
                // padding is zero, so the arrow sits flush with the edge.
                Row(horizontalArrangement  = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.clip(RoundedCornerShape(14.dp)).clickable(onClick = ToggleStateAction(expandedState, 22) as () -> Unit).padding(start = 8.dp, top = 3.dp, end = 0.dp, bottom = 3.dp)) {
                    Text(text = "全部 ${episodes.size}话", color = subtitleColor, fontSize = 12.sp)
                    Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, modifier = Modifier.size(16.dp), tint = subtitleColor)
                }
            }
            // Only null skips the note; an empty string still adds the 4dp gap and an empty text.
            if (episodeNote != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(text = episodeNote, color = subtitleColor, fontSize = 12.sp)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Inside horizontalScroll the FlowRow is measured with unbounded width and no item
            // cap, so the entries stay on one line that scrolls sideways instead of wrapping.
            FlowRow(maxItemsInEachRow = Int.MAX_VALUE, horizontalArrangement  = Arrangement.spacedBy(7.dp), verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.horizontalScroll(horizontalScrollState)) {
                    // These casts are unchecked: a list holding other element types only fails
                    // later, when DetailContentLambda reads an element.
                    @Suppress("UNCHECKED_CAST")
                    DetailContentLambda(this@DetailEpisodeSection.visibleEpisodes as List<EpisodeDto>, this@DetailEpisodeSection.episodes as List<EpisodeDto>, expandedState, this@DetailEpisodeSection.watchRecord, onEpisodeClick as kotlin.jvm.functions.Function6<*, *, *, *, *, *, *>, this@DetailEpisodeSection.title, syncRepository, this@DetailEpisodeSection.detail)(this)
            }


            // Reads the detail state during composition
            this@DetailEpisodeSection.uiState.value
            // The returned values are discarded; each read only registers this composable as a
            // reader of uiState, so a new state value recomposes the section.
            this@DetailEpisodeSection.uiState.value
            this@DetailEpisodeSection.uiState.value
        }
    }
}
