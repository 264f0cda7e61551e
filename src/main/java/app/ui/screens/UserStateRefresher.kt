/*
 * Fetches the unread notification count and the remote account for one token, then merges that
 * account into local state and saves it. The merge runs only while the stored account still holds
 * the request's token, so a response for a changed token is dropped.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException

class UserStateRefresher(
    private val repository: RemoteCalls,
    private val context: Context,
    private val token: String,
    private val unreadCountState: MutableIntState,
    private val userState: MutableState<LocalAccountState>,
) {
    /**
     * The two requests are independent: runCatching swallows a failure in either, so the other
     * still runs and the failed one leaves its state unchanged. A cancellation is rethrown instead.
     */
    suspend fun refresh() {
        // Only unreadCount is read from this response, and the device id is looked up again for
        // each call.
        runCatching {
            repository.accountNotifications(getAndroidDeviceId(context), token, 1, 1, false)
        }.onSuccess { unreadCountState.intValue = it.unreadCount }.onFailure { if (it is CancellationException) throw it }
        // Runs whatever the first block did, and a null user leaves the account untouched.
        runCatching { repository.syncStatus(getAndroidDeviceId(context), token) }.onSuccess { status ->
            status.user?.let { remote ->
                if (userState.value.token == token) {
                    val current = userState.value
                    val email = remote.email.ifBlank { current.email }
                    val nickname = remote.nickname.ifBlank { current.nickname.ifBlank { email.substringBefore("@") } }
                    // If the remote expiry converts to zero or less, the stored expiry is kept.
                    val vipUntil = remote.vipUntil.toEpochMillis().takeIf { it > 0L } ?: current.vipUntil
                    // Blank strings and non-positive ids or times keep the local values. Level is
                    // clamped only when positive (12 becomes 9, and 0 keeps the current level).
                    // exp accepts 0, and emailVerified can only turn true. isVip and levelProgress
                    // always follow remote (a levelProgress of 140 becomes 100).
                    val refreshed = current.copy(
                        userId = remote.id.takeIf { it > 0L } ?: current.userId,
                        email = email,
                        nickname = nickname,
                        avatar = remote.avatar.ifBlank { current.avatar },
                        token = remote.token.ifBlank { current.token },
                        emailVerified = remote.emailVerified || current.emailVerified,
                        level = remote.level.takeIf { it > 0 }?.coerceIn(1, 9) ?: current.level,
                        exp = remote.exp.takeIf { it >= 0 } ?: current.exp,
                        levelProgress = remote.levelProgress.coerceIn(0, 100),
                        levelHint = remote.levelHint.ifBlank { current.levelHint },
                        vipUntil = vipUntil,
                        vipType = remote.vipType.ifBlank { current.vipType },
                        isVip = remote.isVip,
                        vipCheckedAt = remote.vipServerTime.takeIf { it > 0L } ?: remote.serverTime,
                        lastSyncAt = System.currentTimeMillis(),
                        inviteCode = remote.inviteCode.ifBlank { current.inviteCode },
                        inviterUserId = remote.inviterUserId.takeIf { it > 0L } ?: current.inviterUserId,
                        lastLoginAt = remote.lastLoginAt.toEpochMillis().takeIf { it > 0L } ?: current.lastLoginAt,
                    )
                    // State is set before saving, and both get the same merged copy.
                    userState.value = refreshed
                    saveAccount(context, refreshed)
                }
            }
        }.onFailure { if (it is CancellationException) throw it }
    }
}
