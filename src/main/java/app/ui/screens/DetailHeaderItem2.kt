/*
 * Renders a detail header as a lazy-list item: a bold title of up to two ellipsized lines, then
 * one line that joins the score text, a scaled play count and the update text. The constructor
 * values are fixed for each instance and are read again on each composition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivex.shop.jy.data.remote.AnimeDetailDto

class DetailHeaderItem2(
    private val title: String,
    private val subtitle: String,
    private val anime: AnimeDetailDto?,
    private val updateText: String
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(modifier = Modifier.padding(horizontal = 18.dp, vertical = 16.dp)) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Black,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(8.dp))
            // A null anime, zero hits or negative hits all fall through to the placeholder text in
            // the else branch.
            val hits = anime?.hits ?: 0
            // Large counts are scaled to one decimal place: 123,456,789 becomes 1.2亿 and 25,300
            // becomes 2.5万. Counts from 1 to 9,999 print as plain integers.
            val hitText = when {
                hits >= 100_000_000 -> String.format("%.1f亿", hits / 100_000_000.0)
                hits >= 10_000 -> String.format("%.1f万", hits / 10_000.0)
                hits > 0 -> hits.toString()
                else -> "热度统计中"
            }
            // The line is capped at one line with an ellipsis, so the update text, which comes
            // last, is cut first when space runs short.
            Text(
                text = buildString {
                    append(subtitle)
                    append("分  |  ")
                    append(hitText)
                    append("播放  |  ")
                    append(updateText)
                },
                color = subtitleColor,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
