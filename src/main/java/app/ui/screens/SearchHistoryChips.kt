/*
 * Lays out one tappable chip for each search-history string inside a FlowRow. The chip body passes
 * its string to onItemClick, and its close icon passes the same string to onDelete. It takes
 * backgroundColor, titleColor and subtitleColor from package scope.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun FlowRowScope.SearchHistoryChips(
    items: List<String>,
    onItemClick: (String) -> Unit,
    onDelete: (String) -> Unit
) {
    // An empty list emits nothing, and duplicate strings give duplicate chips that report the same
    // value.
    for (value in items) {
        // clip comes before background so the fill gets the rounded corners. clickable comes
        // before padding so the padded area also responds to taps.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(backgroundColor)
                .clickable { onItemClick(value) }
                .padding(start = 12.dp, top = 7.dp, end = 8.dp, bottom = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A single line with an ellipsis keeps a long query from making its chip taller than
            // the others.
            Text(
                text = value,
                color = titleColor,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.width(6.dp))
            // The icon has its own clickable nested inside the chip's. A tap on the icon is taken
            // by the inner handler, so it calls onDelete rather than onItemClick.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "删除",
                tint = subtitleColor,
                modifier = Modifier
                    .size(14.dp)
                    .clickable { onDelete(value) }
            )
        }
    }
}
