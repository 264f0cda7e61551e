/*
 * Lays out the cast and crew block of an anime detail screen as a padded column: a section title,
 * an 8dp gap, then at most two people rows.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivex.shop.jy.data.remote.AnimeDetailDto

/**
 * 动漫详情中的演职人员信息：导演与最多 8 位配音演员。
 */
@Composable
fun DetailInfoSection(
    detail: AnimeDetailDto,
) {
    Column(
        modifier = Modifier.padding(horizontal = 18.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            detailSectionTitle("演职人员")
        }
        Spacer(modifier = Modifier.height(8.dp))
        // A null or blank director skips the creator row. orEmpty below only satisfies the type,
        // since the value is known to be non-blank here.
        if (!detail.director.isNullOrBlank()) {
            detailPeopleRow(
                title = "主创人员",
                people = listOf(Pair(detail.director.orEmpty(), "导演")),
            )
        }
        // For example, 12 actors give 8 pairs, each labelled as a voice actor. An empty list adds
        // neither the spacer nor the row.
        if (detail.actors.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            detailPeopleRow(
                title = "主要配音",
                people = detail.actors.take(8).map { Pair(it, "演员/配音") },
            )
        }
    }
}
