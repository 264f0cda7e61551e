/*
 * Launches account edits on the given coroutine scope. One function starts a profile update with a
 * nickname and avatar, and the other starts a password change. Each passes the repository,
 * context, shared account and message state, and the result callback to an action object that does
 * the work inside the new coroutine.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun updateAccountProfile(
    scope: CoroutineScope,
    repository: AnimeRepository,
    context: Context,
    accountState: MutableState<LocalAccountState>,
    actionMessage: MutableState<String>,
    nickname: String,
    avatar: String,
    onResult: (Boolean, String) -> Unit,
) {
    scope.launch {
        ProfileUpdater(repository, context, nickname, avatar, accountState, onResult, actionMessage).run(this)
    }
}

fun updateAccountPassword(
    scope: CoroutineScope,
    repository: AnimeRepository,
    context: Context,
    accountState: MutableState<LocalAccountState>,
    actionMessage: MutableState<String>,
    currentPassword: String,
    newPassword: String,
    onResult: (Boolean, String) -> Unit,
) {
    scope.launch {
        // Unlike the profile updater, which is run with the launched coroutine's scope, the
        // password action is invoked directly as a function.
        ChangePasswordAction(repository, context, currentPassword, newPassword, accountState, onResult, actionMessage)()
    }
}
