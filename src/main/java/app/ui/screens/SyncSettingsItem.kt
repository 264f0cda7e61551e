/*
 * Builds the sync section of the mine screen as a lazy-list item. It shows a header, a row of
 * three stat cards and, only for an account holding a token, a sync button. While a sync runs, the
 * button text changes and taps are ignored.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.SyncSettingsItem(
    followingCount: Int,
    historyCount: Int,
    likeCount: Int,
    account: LocalAccountState,
    syncing: Boolean,
    onSyncClick: () -> Unit,
) {
    // The header count is the sum of the three counters, so 3 followed, 10 history entries and 2
    // likes shows 15.
    mineSectionHeader("同步与本地数据", followingCount + historyCount + likeCount)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // An equal weight on each card splits the row width into thirds after the two 10dp gaps.
        MineStatCard("追番", followingCount.toString(), Modifier.weight(1f))
        MineStatCard("历史", historyCount.toString(), Modifier.weight(1f))
        MineStatCard("点赞", likeCount.toString(), Modifier.weight(1f))
    }
    if (account.hasToken()) {
        // Padding set before clip adds an outer margin, and padding set after clickable pads the
        // text inside the tinted, clickable pill.
        Text(
            text = if (syncing) "同步中..." else "立即同步",
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(accentColor.copy(alpha = 0.10f))
                .clickable(enabled = !syncing) { onSyncClick() }
                .padding(horizontal = 14.dp, vertical = 8.dp),
            color = accentColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
