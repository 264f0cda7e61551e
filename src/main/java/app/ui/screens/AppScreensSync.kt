@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ---- Cloud sync of the local library: the sync section's counts (also the VIP page's) and
// the unread count that the account's refresh (AccountSyncAction) loads after it.

/** One count of the sync section: the number over its label on a white card. */
@Composable
fun MineStatCard(label: String, value: String, modifier: Modifier) {
    Column(
        modifier.clip(RoundedCornerShape(12.dp)).background(Color.White).padding(vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(value, color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(label, color = subtitleColor, fontSize = 12.sp)
    }
}

/**
 * Loads the unread count of [account]'s notifications into [unreadCount] on [scope], when it holds
 * a token (the callers check that community notifications are on). A failure keeps the count, and
 * a reply for a token that has changed since is dropped.
 */
fun launchSearchIfReady(
    scope: CoroutineScope,
    settings: MutableState<AppSettingsState>,
    account: MutableState<LocalAccountState>,
    unreadCount: MutableIntState,
    repository: RemoteCalls,
    context: Context
) {
    val token = account.value.token
    if (token.isBlank()) return
    scope.launch {
        runCatching { repository.accountNotifications(getAndroidDeviceId(context), token, 1, 1, false) }
            .onSuccess { if (account.value.token == token && settings.value.communityNotifications) unreadCount.intValue = it.unreadCount }
            .onFailure { if (it is CancellationException) throw it }
    }
}
