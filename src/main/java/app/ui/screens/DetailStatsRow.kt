/*
 * Lays out a full-width row of five equally weighted info cards for an anime detail page: score,
 * year, region, genre and progress. A null detail or a blank field shows "-". The progress card
 * counts the passed list rather than reading an episode count from the detail.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivex.shop.jy.data.remote.AnimeDetailDto

@Composable
internal fun LazyItemScope.DetailStatsRow(
    scoreLabel: String,
    animeDetail: AnimeDetailDto?,
    comments: List<*>,
    progressFallback: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the score card has a fixed subtitle. The year, region and genre cards pass an empty
        // one.
        detailInfoCard("评分", scoreLabel, "豆瓣评分", Icons.Filled.Star, Modifier.weight(1f))
        detailInfoCard("年代", animeDetail?.year?.ifBlank { null } ?: "-", "", Icons.Filled.CalendarMonth, Modifier.weight(1f))
        detailInfoCard("地区", animeDetail?.area?.ifBlank { null } ?: "-", "", Icons.Filled.Public, Modifier.weight(1f))
        // Only the first genre is shown. An empty genre list or a blank first entry both give "-".
        detailInfoCard("类型", animeDetail?.genres?.firstOrNull()?.ifBlank { null } ?: "-", "", Icons.Filled.Category, Modifier.weight(1f))
        // A non-empty list shows its size as the episode count, so 12 items give "全12话". An empty
        // list falls back to progressFallback. The subtitle is the status, or empty when the
        // detail is null.
        detailInfoCard(
            "进度",
            comments.size.takeIf { it > 0 }?.let { "全${it}话" } ?: progressFallback,
            animeDetail?.status.orEmpty(),
            Icons.Filled.Info,
            Modifier.weight(1f),
        )
    }
}
