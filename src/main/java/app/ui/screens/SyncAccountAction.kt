/*
 * Asks RemoteCalls for the sync status of this device and token, and on success applies the
 * returned user to the account state. Failures other than cancellation are dropped without
 * changing state.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncAccountAction(
  repository: RemoteCalls,
  context: Context,
  token: String,
  accountState: MutableState<LocalAccountState>,
) {
  runCatching {
    repository.syncStatus(getAndroidDeviceId(context), token)
  }.onSuccess { status ->
    if (accountState.value.token == token) {
      status.user?.let { applyAccountUser(accountState, context, it) }
    }
  }.onFailure { if (it is CancellationException) throw it }
}
