/*
 * Fills a flow row with one square tile per selected image and, while there is room, an add tile.
 * Each tile crops its image over a dark background and overlays a round close button that reports
 * that image's Uri to onRemove. The compact flag disables those close buttons and is passed on to
 * the add tile, while the add tile's visibility follows items rather than images.
 */
package app.ui.screens

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class SelectedImageGridContent(
    private val images: List<Uri>,
    private val items: List<Uri>,
    private val compact: Boolean,
    private val imageBoxSize: Dp,
    private val onAdd: () -> Unit,
    private val onRemove: (Uri) -> Unit
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(`$this$FlowRow`: FlowRowScope) {
        images.forEach { image ->
            Box(
                modifier = Modifier
                    .size(imageBoxSize)
                    .roundedClip(8.dp)
                    .background(DarkNeutral800),
                contentAlignment = Alignment.TopStart
            ) {
                // The 220 by 220 request stays fixed whatever imageBoxSize is.
                val imagePainter = fixedImageRequest(image, 220, 220)
                // Fallback and error painters both use the tile's background color, so a missing
                // or failed image leaves a plain dark tile.
                imageWithFallback(
                    model = imagePainter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    fallbackPainter = ColorPainter(DarkNeutral800),
                    errorPainter = ColorPainter(DarkNeutral800),
                    contentScale = ContentScale.Crop
                )
                // The modifier order makes an 18dp circle inset 3dp from the corner, the trailing
                // padding shrinks the icon to 12dp inside that circle, and taps are ignored when
                // compact.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "移除图片",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(3.dp)
                        .size(18.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.42f))
                        .clickable(enabled = !compact) { onRemove(image) }
                        .padding(3.dp),
                    tint = Color.White
                )
            }
        }
        // The add cell is shown while fewer than nine entries are present
        if (items.size < 9) {
            // Receives !compact, the same flag that enables the remove buttons.
            addImageCell(!compact, Modifier.size(imageBoxSize), onClick = onAdd)
        }
    }
}
