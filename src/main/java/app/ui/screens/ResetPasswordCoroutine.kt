/*
 * Resets the account password with the email code and new password, then signs the user in with
 * the user the server returns. On success, it stores the account, shows a confirmation, closes the
 * dialog, may start an account sync, and reports true. On failure, it reports false with a
 * translated error message.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend inline fun ResetPasswordCoroutine(
    remoteCalls: RemoteCalls,
    context: Context,
    email: kotlin.String,
    emailCode: kotlin.String,
    newPassword: kotlin.String,
    onResult: (Boolean, String) -> Unit,
    accountState: MutableState<LocalAccountState>,
    messageState: MutableState<String>,
    dialogVisible: MutableState<Boolean>,
    scope: CoroutineScope,
    syncingState: MutableState<Boolean>,
    syncRepository: SyncRepository,
    favoritesState: MutableState<List<LibraryAnimeRecord>>,
    likedIdsState: MutableState<Set<Int>>,
    historyState: MutableState<List<WatchHistoryRecord>>,
) {
    val user =
        runCatching {
            // The device id is read from the context on every call and sent along with the reset
            // request.
            remoteCalls.resetAccountPassword(getAndroidDeviceId(context), email, emailCode, newPassword)
        }
    user.onSuccess { dto ->
        applyAccountUser(accountState, context, dto)
        messageState.value = "密码已重置，已自动登录"
        dialogVisible.value = false
        // Sync runs only if syncingState is not set yet. It runs in its own coroutine, so onResult
        // is not held up.
        if (!syncingState.value) {
            // The sync is launched in the given scope and not awaited, so onResult is called
            // before it finishes.
            scope.launch {
                SyncAccountCoroutine(syncingState, remoteCalls, context, syncRepository, accountState, favoritesState, likedIdsState, historyState, false, messageState)(this)
            }
        }
        onResult(true, "")
    }
    // Cancellation is rethrown before onResult, so a cancelled reset never reports a failure.
    user.exceptionOrNull()?.let { error ->
        if (error is CancellationException) throw error
        onResult(false, translateErrorMessage(error.toUserMessage()))
    }
}
