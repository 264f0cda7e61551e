/*
 * Shows a list of feed media as a full-screen horizontal pager on a black background, with a top
 * overlay that holds a close button and a page counter. The caller owns the PagerState, so the
 * paging position and page count come from outside. This composable only draws each page through
 * ImageViewerPage and reads currentPage for the counter. Both the close icon and ImageViewerPage
 * receive onClose.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivex.shop.jy.data.remote.FeedMediaDto

/**
 * 图片查看器内容
 * 
 * @param pagerState Pager 状态
 * @param images 图片列表
 * @param onClose 关闭回调
 */
@Composable
fun ImageViewerContent(
    pagerState: PagerState,
    images: List<FeedMediaDto>,
    onClose: () -> Unit,
) {
    fullscreenDialogWindowEffect(false)
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Each page is keyed by its image id, so a page keeps its state when the list shifts. The
        // key lambda indexes images directly, so the pager's page count must not exceed
        // images.size.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { images[it].id },
        ) { page ->
            ImageViewerPage(images, onClose, page)
        }

        // The row is declared after the pager inside the Box, so it draws over the images.
        // statusBarsPadding keeps it below the status bar.
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clip comes before background, which gives a round translucent backdrop. clickable
            // comes before padding, so the whole 38dp circle takes taps. The 8dp padding on each
            // side leaves 22dp for the glyph.
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "关闭",
                tint = Color.White,
                modifier = Modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.36f))
                    .clickable(onClick = onClose)
                    .padding(8.dp),
            )
            Spacer(Modifier.weight(1f))
            // currentPage is zero-based, so the first of five images shows 1/5. Reading it here
            // recomposes the counter on each page change.
            Text(
                text = "${pagerState.currentPage + 1}/${images.size}",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(15.dp))
                    .background(Color.Black.copy(alpha = 0.36f))
                    .padding(horizontal = 11.dp, vertical = 5.dp),
            )
        }
    }
}
