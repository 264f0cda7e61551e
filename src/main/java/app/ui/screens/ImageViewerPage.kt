/*
 * Renders one page of a full-screen image pager: the page index picks the media entry, and the
 * whole page is a tap target that calls onClick without a ripple.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import com.brivivex.shop.jy.data.remote.FeedMediaDto
import coil.compose.AsyncImage as ImageComposables

@Composable
internal fun PagerScope.ImageViewerPage(
    images: List<FeedMediaDto>,
    onClick: () -> Unit,
    page: Int,
) {
    // page must be a valid index into images, or this lookup throws.
    val media = images[page]
    // Falls back to the thumbnail URL when the full URL is blank, then normalizes whichever URL
    // was chosen.
    val imageUrl = normalizeUrl(media.url.ifBlank { media.thumbUrl })
    Box(
        modifier = Modifier.fillMaxSize().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { onClick() },
        ),
        contentAlignment = Alignment.Center,
    ) {
        // The image is requested at 1600 by 1600 and scaled with Fit, so it stays whole inside the
        // box; black shows while loading and dark grey shows on error.
        ImageComposables(
            model = rememberImageModel(imageUrl, 1600, 1600),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            placeholder = ColorPainter(Color.Black),
            error = ColorPainter(Color(0xFF1E1E1E)),
            contentScale = ContentScale.Fit,
        )
    }
}
