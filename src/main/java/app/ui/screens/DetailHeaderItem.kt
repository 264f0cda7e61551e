/*
 * Draws the detail screen's 255dp header as one lazy-list item. The cover image sits under a dark
 * gradient, with a back button top-left, forum and share buttons top-right, tags along the
 * bottom-left and a spinner bottom-right while loading. All inputs come through the constructor,
 * and clicks go out through onBackClick, onForumClick and shareAppLink. Content is an extension on
 * LazyItemScope, so it can only be called from inside a lazy list item. Because it reads
 * loadingState.value during composition, a change in loading state recomposes the header.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import ui.detail.DetailUiState

// Top header strip: the anime cover + the back / forum / share bar
internal class DetailHeaderItem(
    private val detailUiState: AnimeCardUi,
    private val posterFallbackUrl: String?,
    private val title: String,
    private val onBackClick: () -> Unit,
    private val onForumClick: (AnimeCardUi) -> Unit,
    private val navigator: AnimeCardUi,
    private val context: Context,
    private val anime: AnimeDetailDto?,
    private val tags: ArrayList<String>,
    private val loadingState: State<DetailUiState>,
) {
    @Composable
    fun LazyItemScope.Content() {
                // The box is painted with colorEnd first, so that color shows wherever the image
                // does not cover it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(255.dp)
                        .background(detailUiState.colorEnd)
                ) {
                    // The model uses imageRes, or posterFallbackUrl when imageRes is null,
                    // requested at 900 by 520. Both the fallback and error painters use colorEnd,
                    // so a missing or broken image leaves a plain box of the background color.
                    imageWithFallback(
                        model = fixedImageRequest(detailUiState.imageRes ?: posterFallbackUrl, 900, 520),
                        contentDescription = title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                        fallbackPainter = ColorPainter(detailUiState.colorEnd),
                        errorPainter = ColorPainter(detailUiState.colorEnd),
                    )
                    // The overlay goes from about 60% black at the top (alpha 0x99 is 153 of 255)
                    // to about 13% in the middle (0x22) and about 90% at the bottom (0xE6). This
                    // darkens the button area and, most strongly, the tag area.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0x99000000),
                                        Color(0x22000000),
                                        Color(0xE6000000)
                                    )
                                )
                            )
                    )

                    // The status-bar inset is applied before the 12dp and 10dp padding, so the
                    // button clears the status bar on any device and then keeps its own margin.
                    DetailTopIconButton(
                        icon = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "返回",
                        modifier = Modifier
                            .windowInsetsPadding(WindowInsets.statusBars)
                            .padding(start = 12.dp, top = 10.dp)
                            .align(Alignment.TopStart),
                        onClick = onBackClick,
                    )

                    // The right-hand buttons use the same status-bar inset and 10dp top padding as
                    // the back button, so all three line up.
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .windowInsetsPadding(WindowInsets.statusBars)
                            .padding(top = 10.dp, end = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        DetailTopIconButton(
                            onClick = { onForumClick(navigator) },
                            icon = Icons.Filled.Forum,
                            contentDescription = "讨论区",
                        )
                        DetailTopIconButton(
                            icon = Icons.Filled.Share,
                            contentDescription = "分享",
                            onClick = { shareAppLink(context, navigator) },
                        )
                    }

                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(horizontal = 18.dp, vertical = 17.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        FlowRow(
                            verticalArrangement = Arrangement.spacedBy(7.dp),
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                        ) {
                            // Inside the FlowRow, tags wrap onto new lines when they overflow the
                            // width, with 7dp gaps on both axes.
                            AnimeTagsContent(anime, tags, detailUiState)
                        }
                    }

                    // The spinner is a 22dp white ring inset 18dp from the bottom-end corner. It
                    // shows only while the current DetailUiState reports isLoading.
                    if (loadingState.value.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(18.dp)
                                .size(22.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    }

                }
    }
}
