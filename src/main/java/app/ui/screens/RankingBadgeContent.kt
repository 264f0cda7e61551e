/*
 * Draws a rank badge in the top-start corner and the score text in the bottom-end corner of a
 * card's Box. The badge colour marks the first three ranks, and the badge widens for ranks of two
 * or more digits.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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

class RankingBadgeContent(private val item: AnimeCardUi) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        val rank = item.rank
        // Ranks 1, 2 and 3 each get their own colour; every other rank, including 0 or negatives,
        // shares the grey.
        val badgeColor = when (rank) {
            1 -> Color(0xFFFFC107)
            2 -> Color(0xFFFF8A2A)
            3 -> Color(0xFF3D9DF5)
            else -> Color(0xFF9EA4AE)
        }
        // align is a BoxScope modifier, so both children are built inside the scope that was
        // passed in.
        with(scope) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .height(20.dp)
                    .width(if (rank >= 10) 24.dp else 20.dp)
                    .clip(RoundedCornerShape(bottomEnd = 7.dp))
                    .background(badgeColor)
                    .padding(horizontal = 4.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = rank.toString(),
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 12.sp,
                )
            }
            Text(
                text = item.scoreText,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(start = 0.dp, top = 0.dp, end = 6.dp, bottom = 5.dp),
                color = accentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
