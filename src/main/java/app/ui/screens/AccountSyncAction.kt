/*
 * Asks the server for the sync status of the current token and applies the result to the account
 * and the sync store. On success or on a failure that does not look like an expired login, it
 * either calls launchSearchIfReady (when community notifications are on) or sets syncingFlag to 0.
 * An expired-login failure instead shows an error message, replaces the account with a default
 * LocalAccountState, saves it and sets loggedOutState. Any result is applied only if the account
 * still holds the token the request used, so a response that arrives after the token has changed
 * is ignored.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Refreshes the account's sync status; logs out when the server rejects the token.
 */
class AccountSyncAction(
    private val accountState: MutableState<LocalAccountState>,
    private val syncingFlag: MutableIntState,
    private val repo: RemoteCalls,
    private val context: Context,
    private val syncStore: SyncRepository,
    private val settingsState: MutableState<AppSettingsState>,
    private val scope: CoroutineScope,
    private val errorMessageState: MutableState<String>,
    private val loggedOutState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            val session = accountState.value
            val token = session.token
            // A blank token means nobody is signed in, so the flag is cleared and no request is
            // made.
            if (token.isBlank()) {
                syncingFlag.intValue = 0
                return
            }
            // runCatching also catches CancellationException, so onFailure rethrows it to keep
            // coroutine cancellation working.
            runCatching {
                repo.syncStatus(
                    deviceId = getAndroidDeviceId(context),
                    token = token
                )
            }.onSuccess { sync ->
                if (accountState.value.token == token) {
                    sync.user?.let { applyAccountUser(accountState, context, it) }
                    syncStore.applyRemoteStatus(sync)
                    if (settingsState.value.communityNotifications) {
                        launchSearchIfReady(scope, settingsState, accountState, syncingFlag, repo, context)
                    } else {
                        syncingFlag.intValue = 0
                    }
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                if (accountState.value.token == token) {
                    val normalized = error.message.orEmpty().lowercase()
                    // Expiry is detected only by substrings in the lowercased message; e.g. "HTTP
                    // 401 Unauthorized" becomes "http 401 unauthorized" and matches, while any
                    // other failure leaves the account in place.
                    val isExpired = "401" in normalized ||
                        "login expired" in normalized || "login required" in normalized ||
                        "unauthorized" in normalized
                    if (isExpired) {
                        errorMessageState.value = "登录状态已过期，请重新登录"
                        syncingFlag.intValue = 0
                        val logged = LocalAccountState()
                        accountState.value = logged
                        saveAccount(context, logged)
                        loggedOutState.value = true
                    } else if (settingsState.value.communityNotifications) {
                        launchSearchIfReady(scope, settingsState, accountState, syncingFlag, repo, context)
                    } else {
                        syncingFlag.intValue = 0
                    }
                }
            }
        }
    }
