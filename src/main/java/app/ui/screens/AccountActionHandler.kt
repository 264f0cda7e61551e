package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns at once. The outcome arrives through onResult on the given scope, so cancelling that
 * scope drops the update.
 */
private fun updateAccountProfile(
    scope: CoroutineScope,
    repository: AnimeRepository,
    context: Context,
    actionLoading: MutableState<Boolean>,
    actionMessage: MutableState<String>,
    nickname: String,
    avatar: String,
    onResult: (Boolean, String) -> Unit,
) {
    scope.launch {
        submitAccountProfile(repository, context, nickname, avatar, actionLoading, onResult, actionMessage)
    }
}

/**
 * Like the profile update, this only launches the call. Loading and messages are handled inside
 * the submit function.
 */
private fun updateAccountPassword(
    scope: CoroutineScope,
    repository: AnimeRepository,
    context: Context,
    actionLoading: MutableState<Boolean>,
    actionMessage: MutableState<String>,
    currentPassword: String,
    newPassword: String,
    onResult: (Boolean, String) -> Unit,
) {
    scope.launch {
        submitAccountPassword(repository, context, currentPassword, newPassword, actionLoading, onResult, actionMessage)
    }
}
