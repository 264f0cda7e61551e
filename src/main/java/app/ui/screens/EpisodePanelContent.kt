/*
 * Draws the episode picker panel shown inside an AnimatedVisibility: a header with the episode
 * count and a collapse button, then a four-column grid of episode buttons. The collapse button
 * calls onCollapse, and each episode button passes that episode's id, not its number, to
 * onItemClick. The panel keeps no state of its own and is rebuilt from the episodes list and title
 * it is given.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class EpisodePanelContent(
    val episodes: List<EpisodeUi>,
    val title: String,
    val onItemClick: (String) -> Unit,
    val onCollapse: () -> Unit,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Clip comes before background so the fill takes the shape, with only the start corners
        // rounded; padding comes last so the content sits 18dp inside that fill.
        Column(
            modifier = Modifier
                .width(360.dp)
                .fillMaxHeight()
                .clip(RoundedCornerShape(topStart = 14.dp, bottomStart = 14.dp))
                .background(Color(0xEE111318))
                .padding(18.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the title column all the width the collapse button leaves,
                // pushing the button to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text("选集", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 21.sp)
                    Text("共 ${episodes.size} 话", color = Color.White.copy(alpha = 0.58f), fontSize = 12.sp, lineHeight = 15.sp)
                }
                // clickable sits after clip and before padding, so the touch area is the whole
                // rounded pill including its padding.
                Text(
                    "收起",
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White.copy(alpha = 0.10f))
                        .clickable(onClick = onCollapse)
                        .padding(horizontal = 12.dp, vertical = 7.dp),
                    color = Color.White.copy(alpha = 0.86f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Each cell is about 75dp wide: 360dp minus 2×18dp padding leaves 324dp, minus three
            // 8dp gaps leaves 300dp, split over four columns.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(bottom = 10.dp),
            ) {
                // Keys are episode ids, so ids must be unique in the list, since a repeated key
                // makes the lazy grid throw; every button gets isCurrent false and the same panel
                // title.
                items(episodes, key = { it.id }) { episode ->
                    EpisodePanelButton(
                        number = episode.number,
                        isCurrent = false,
                        title = title,
                        onClick = { onItemClick(episode.id) },
                    )
                }
            }
        }
    }
}
