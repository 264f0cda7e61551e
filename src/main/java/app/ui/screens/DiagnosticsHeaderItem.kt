/*
 * Draws the header card of the diagnostics list: an info icon, a title, a subtitle, a retest
 * button and a row of three counters. The checking, lastCheckTime and results states belong to the
 * caller and are handed to RetestAction with the repository and scope. Because their values are
 * read here, the card recomposes whenever they change.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyItemScope.DiagnosticsHeaderItem(
    checking: MutableState<Boolean>,
    account: LocalAccountState,
    deviceId: String,
    lastCheckTime: MutableState<String>,
    results: MutableState<List<DiagnosticItem>>,
    passCount: Int,
    failCount: Int,
    repository: RemoteCalls,
    scope: CoroutineScope,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor)
            .padding(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            app.ui.screens.SettingsRowIcon(Icons.Filled.Info)
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) lets the title column take the row's spare width, pushing the retest
            // button to the end.
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                Text("接口诊断", color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    if (lastCheckTime.value.isBlank()) "检测核心只读接口，不会修改数据" else "上次检测 ${lastCheckTime.value}",
                    color = subtitleColor,
                    fontSize = 12.sp,
                    lineHeight = 15.sp,
                )
            }
            // remember keeps one RetestAction across recompositions and builds a new one only when
            // one of the listed keys changes; the result is used directly as the click handler, so
            // RetestAction must yield a () -> Unit.
            val onRetest: () -> Unit = remember(checking, scope, account, deviceId, lastCheckTime) {
                RetestAction(scope, checking, account, results, repository, deviceId, lastCheckTime)
            }
            Text(
                if (checking.value) "检测中" else "重新检测",
                color = if (!checking.value) accentColor else subtitleColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background((if (checking.value) borderColor else accentColor).copy(alpha = if (checking.value) 0.55f else 0.1f))
                    .clickable(enabled = !checking.value, onClick = onRetest)
                    .padding(horizontal = 11.dp, vertical = 7.dp),
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            diagnosticMiniStat("通过", passCount.toString(), titleColor, Modifier.weight(1f))
            diagnosticMiniStat("异常", failCount.toString(), accentColor, Modifier.weight(1f))
            // The total is the size of the current results list, independent of the passed-in pass
            // and fail counts.
            diagnosticMiniStat("总项", results.value.size.toString(), accentBlue, Modifier.weight(1f))
        }
    }
}
