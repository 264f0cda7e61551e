@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// The poster card that lists of anime draw (the detail's related row among them). Written with the
// detail page; the home tab's lists use the same card.

/** Which badge a poster card shows: the score at the top, or the update text at the bottom. */
enum class PosterPosition { Top, Bottom, Score, Update }

/** A poster of [card] (image over its gradient, one badge) with its title and, unless [compact], its subtitle. */
@Composable
fun AnimePosterCard(card: AnimeCardUi, position: PosterPosition, compact: Boolean = false, onClick: () -> Unit) {
    Column(modifier = Modifier.width(cardWidth.dp).clickable(onClick = onClick)) {
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(0.72f).clip(RoundedCornerShape(10.dp))
                .background(Brush.verticalGradient(listOf(card.colorStart, card.colorEnd)))
        ) {
            if (card.imageUrl.isNotBlank()) {
                AsyncImage(model = card.imageUrl, contentDescription = card.title, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            } else {
                Text(card.posterText, color = titleColor, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.Center).padding(8.dp))
            }
            when (position) {
                PosterPosition.Top, PosterPosition.Score -> posterCardBadge(card.scoreText, Alignment.TopStart)
                PosterPosition.Bottom, PosterPosition.Update -> posterCardBadge(card.updateText, Alignment.BottomEnd)
            }
        }
        Spacer(Modifier.height(6.dp))
        Text(card.title, color = titleColor, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (!compact && card.subtitle.isNotBlank()) {
            Text(card.subtitle, color = subtitleColor, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable
private fun BoxScope.posterCardBadge(text: String, alignment: Alignment) {
    if (text.isBlank() || text == "-") return
    compactPosterPill(text, Modifier.align(alignment))
}

/** A poster's corner badge: [text] on a small dark pill, placed by [modifier] (aligned in the poster's box). */
@Composable
fun compactPosterPill(text: String, modifier: Modifier) {
    Text(
        text, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold, maxLines = 1,
        modifier = modifier.padding(5.dp).clip(RoundedCornerShape(5.dp)).background(Color(0x99000000)).padding(horizontal = 5.dp, vertical = 2.dp)
    )
}

/** A grey block the size of a poster card, shown while a list loads. */
@Composable
fun PosterSkeleton(modifier: Modifier) {
    Column(modifier = modifier) {
        Box(Modifier.fillMaxWidth().aspectRatio(0.72f).clip(RoundedCornerShape(10.dp)).background(borderColor))
        Spacer(Modifier.height(6.dp))
        Box(Modifier.fillMaxWidth(0.7f).height(12.dp).clip(RoundedCornerShape(4.dp)).background(borderColor))
    }
}
