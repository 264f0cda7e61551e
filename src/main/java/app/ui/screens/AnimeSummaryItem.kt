/*
 * Renders the synopsis block of an anime detail screen as a lazy-list item: a section title, the
 * summary text and a tap target that expands or collapses it. The caller owns the expanded flag as
 * a MutableState, so writing it from the click handler recomposes both the text's line limit and
 * the toggle label. A null detail or a blank summary still renders, with fallback text instead of
 * the summary.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivex.shop.jy.data.remote.AnimeDetailDto

internal class AnimeSummaryItem(
    private val detail: AnimeDetailDto?,
    private val expanded: MutableState<Boolean>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope): Unit = Column(
        modifier =
            Modifier.padding(
                horizontal = 18.dp,
                vertical = 18.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
            detailSectionTitle("番剧简介")
            Spacer(modifier = Modifier.height(9.dp))
            // takeUnless turns a blank summary into null, so null detail, null summary and
            // whitespace-only text such as "  " all reach the elvis and show the fallback text.
            val animeSummary = detail?.summary?.takeUnless { it.isBlank() } ?: "暂无简介"
            // Collapsed, the summary is cut to 2 lines and the rest becomes an ellipsis; expanded,
            // Int.MAX_VALUE lets it run to its full length.
            Text(
                text = animeSummary,
                color = titleColor,
                fontSize = 14.sp,
                lineHeight = 22.sp,
                maxLines = if (expanded.value) Int.MAX_VALUE else 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The full-width outer row with End arrangement pushes the toggle to the right edge
            // under the text.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // clip comes before clickable, so the press ripple stays inside the rounded shape;
                // padding comes after, so the padded area around the label and arrow also counts
                // as part of the tap target.
                Row(
                    modifier =
                        Modifier
                            .clip(RoundedCornerShape(14.dp))
                            .clickable { expanded.value = !expanded.value }
                            .padding(horizontal = 9.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The label reads the same expanded value as the summary's maxLines, so the
                    // two always switch together on one tap.
                    Text(
                        text = if (expanded.value) "收起" else "展开",
                        color = accentColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The arrow is decorative, with no content description, since the label text
                    // already says what the tap does; it looks the same in both states.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        modifier =
                            Modifier.size(16.dp),
                        tint = accentColor,
                    )
                }
            }
        }
}
