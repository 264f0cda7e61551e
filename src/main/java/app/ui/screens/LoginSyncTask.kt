/*
 * Logs in or registers an account remotely, then turns the reply into a LocalAccountState that is
 * held in Compose state and saved through saveAccount. On success it sets a message and clears
 * loading. Unless a sync is already marked as running, it starts SyncAccountCoroutine in
 * launchScope, then reports the message through onResult. On any failure other than cancellation,
 * onResult gets false and the translated error text.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginSyncTask(
    private val isRegister: Boolean,
    private val repository: RemoteCalls,
    private val context: Context,
    private val email: String,
    private val password: String,
    private val inviteCode: String,
    private val nickname: String,
    private val deviceId: String,
    private val onResult: (Boolean, String) -> Unit,
    private val userState: MutableState<LocalAccountState>,
    private val messageState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val launchScope: CoroutineScope,
    private val isSyncing: MutableState<Boolean>,
    private val database: SyncRepository,
    private val favorites: MutableState<List<LibraryAnimeRecord>>,
    private val likedIds: MutableState<Set<Int>>,
    private val historyGroups: MutableState<List<WatchHistoryRecord>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val androidId = getAndroidDeviceId(context)
            // Registering also sends the invite code, nickname and deviceId; login needs only the
            // Android id, email and password.
            if (isRegister) {
                repository.accountRegister(androidId, email, password, inviteCode, nickname, deviceId)
            } else {
                repository.accountLogin(androidId, email, password)
            }
        }.onSuccess { dto ->
            val accountEmail = dto.email.ifBlank { email }
            val accountNickname = dto.nickname.ifBlank { accountEmail.substringBefore("@") }
            // Server numbers are clamped to ranges: level 12 becomes 9, negative exp becomes 0 and
            // progress stays within 0 to 100.
            val accountLevel = dto.level.coerceIn(1, 9)
            val accountExperience = dto.exp.coerceAtLeast(0)
            val accountLevelProgress = dto.levelProgress.coerceIn(0, 100)
            val vipUntil = dto.vipUntil.toEpochMillis()
            // A vipServerTime of zero or below is replaced by the general serverTime.
            val vipServerTime = dto.vipServerTime.takeIf { it > 0L } ?: dto.serverTime
            val now = System.currentTimeMillis()
            val account = LocalAccountState(
                userId = dto.id,
                email = accountEmail,
                nickname = accountNickname,
                avatar = dto.avatar,
                token = dto.token,
                emailVerified = dto.emailVerified,
                level = accountLevel,
                exp = accountExperience,
                levelProgress = accountLevelProgress,
                levelHint = dto.levelHint,
                vipUntil = vipUntil,
                vipType = dto.vipType,
                isVip = dto.isVip,
                vipServerTime = vipServerTime,
                vipCheckedAt = now,
                inviteCode = dto.inviteCode,
                inviterUserId = dto.inviterUserId,
                lastLoginAt = dto.lastLoginAt.toEpochMillis().takeIf { it > 0L } ?: System.currentTimeMillis(),
                lastSyncAt = userState.value.lastSyncAt,
            )
            // lastSyncAt is kept from the state being replaced; the new account is shown first and
            // then saved.
            userState.value = account
            saveAccount(context, account)
            messageState.value = if (isRegister) {
                // The reward text appears only when the reward was granted with a positive day
                // count.
                dto.inviteReward?.takeIf { it.rewarded && it.inviteeRewardDays > 0 }
                    ?.let { "注册成功，已获得 ${it.inviteeRewardDays} 天 VIP" }
                    ?: "注册成功，正在自动同步"
            } else {
                "已登录，正在自动同步"
            }
            loadingState.value = false
            // Start a background sync only when none is already running.
            if (!isSyncing.value) {
                launchScope.launch(
                    block = SyncAccountCoroutine(
                        isSyncing,
                        repository,
                        context,
                        database,
                        userState,
                        favorites,
                        likedIds,
                        historyGroups,
                        false,
                        messageState,
                    ),
                )
            }
            onResult(true, messageState.value)
        }.onFailure {
            // Cancellation is rethrown so the surrounding coroutine stops instead of reporting a
            // failure; loadingState is not changed on this path.
            if (it is CancellationException) throw it
            onResult(false, translateErrorMessage(it.toUserMessage()))
        }
    }
}
