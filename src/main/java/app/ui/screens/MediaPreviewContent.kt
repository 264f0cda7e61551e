/*
 * Lays out media thumbnails as a grid of rounded, cropped, clickable tiles of equal width inside a
 * width it measures from its constraints. Items are split into rows of columnCount. Each tile
 * reports its position in the full items list to onItemClick. Compact mode narrows the block
 * according to item count, lowers the requested image size and lets a single image follow its own
 * aspect ratio.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.brivivex.shop.jy.data.remote.FeedMediaDto

@Composable
fun MediaPreviewContent(
    compact: Boolean,
    items: List<FeedMediaDto>,
    columnCount: Int,
    onItemClick: (Int) -> Unit
) {
    BoxWithConstraints {
        // In compact mode the width depends on the item count, clamped and never wider than available
        val contentWidth = when {
            compact -> {
                when (items.size) {
                    // Example for one item: with maxWidth 300dp, 0.58 of it is 174dp, which stays
                    // between 150dp and 218dp, so the width is 174dp. With maxWidth 200dp the
                    // 116dp is raised to 150dp.
                    1 -> minOf(maxWidth, maxOf(150.dp, minOf(maxWidth * 0.58f, 218.dp)))
                    2, 4 -> minOf(maxWidth, maxOf(210.dp, minOf(maxWidth * 0.70f, 258.dp)))
                    else -> minOf(maxWidth, maxOf(258.dp, minOf(maxWidth * 0.88f, 312.dp)))
                }
            }
            else -> maxWidth
        }
        // Pixel size requested from rememberImageModel for every tile, independent of the tile's
        // laid-out size.
        val tileSize = if (compact) 300 else 420
        Column(
            modifier = Modifier.width(contentWidth),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // chunked keeps item order and throws IllegalArgumentException if columnCount is not
            // positive.
            items.chunked(columnCount).forEachIndexed { rowIndex, values ->
                if (rowIndex > 0) {
                    Spacer(modifier = Modifier.size(5.dp))
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    values.forEachIndexed { valueIndex, item ->
                        val globalIndex = rowIndex * columnCount + valueIndex
                        // A blank thumbnail URL falls back to the full media URL.
                        val path = item.thumbUrl.let {
                            if (it.isBlank()) item.url else it
                        }
                        val tile = normalizeUrl(path).let { url ->
                            rememberImageModel(
                                path = url,
                                width = tileSize,
                                height = tileSize
                            )
                        }
                        // A single compact item uses its own proportions, a single non-compact
                        // item a fixed wide 1.6 ratio, and several items are square.
                        val ratio = when {
                            items.size == 1 && compact -> {
                                if (item.width > 0 && item.height > 0) {
                                    (item.width.toFloat() / item.height.toFloat()).coerceIn(0.78f, 1.55f)
                                } else {
                                    1.0f
                                }
                            }
                            items.size == 1 -> 1.6f
                            else -> 1.0f
                        }
                        AsyncImage(
                            model = tile,
                            modifier = Modifier
                                .weight(1.0f)
                                .aspectRatio(ratio)
                                .clip(RoundedCornerShape(8.dp))
                                .background(backgroundColor)
                                .clickable { onItemClick(globalIndex) },
                            contentDescription = null,
                            placeholder = ColorPainter(backgroundColor),
                            error = ColorPainter(backgroundColor),
                            contentScale = ContentScale.Crop
                        )
                    }
                    // Pads a short last row with empty weighted spacers so its tiles keep the same
                    // width as tiles in full rows, for example one spacer when 2 of 3 slots are
                    // used.
                    repeat(columnCount - values.size) {
                        Spacer(modifier = Modifier.weight(1.0f))
                    }
                }
            }
        }
    }
}
