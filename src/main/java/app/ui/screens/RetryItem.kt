/*
 * Shows an error message above a tappable retry button as a single lazy-list item. The text comes
 * from the page state, and a tap runs the supplied action.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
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
import app.rank.RankPageState

/**
 * Only errorMessage is read from labels. The LazyItemScope parameter matches the item lambda shape
 * but is not used.
 */
class RetryItem(
    val labels: RankPageState,
    val onRetry: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 120.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null errorMessage becomes an empty string, so the button still appears with a
            // blank line above it.
            Text(text = labels.errorMessage.orEmpty(), color = subtitleColor, fontSize = 13.sp)
            Spacer(Modifier.height(10.dp))
            // Modifier order matters here. Clip comes before background, so the fill is rounded.
            // Clickable comes before padding, so the padded area is part of the tap target.
            Text(
                text = "重试",
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(accentColor)
                    .clickable(onClick = onRetry)
                    .padding(horizontal = 18.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
