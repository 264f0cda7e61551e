/*
 * Runs a password change against the repository. On success it stores the returned user, sets the
 * status text and reports true with an empty message. On failure it reports false with a
 * translated message.
 */
package app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage

import com.brivivex.shop.jy.data.remote.AccountUserDto
import kotlinx.coroutines.CancellationException

// 修改密码
class ChangePasswordAction(
    private val repository: AnimeRepository,
    private val context: Context,
    private val currentPassword: String,
    private val newPassword: String,
    private val accountState: MutableState<LocalAccountState>,
    private val onResult: (Boolean, String) -> Unit,
    private val statusText: MutableState<String>
) {
    suspend operator fun invoke() {
        val result: Result<AccountUserDto> = runCatching {
            repository.updateAccountPassword(
                deviceId = getAndroidDeviceId(context),
                token = accountState.value.token,
                oldPassword = currentPassword,
                newPassword = newPassword
            )
        }
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked. The account state is
            // updated before onResult reports success.
            applyAccountUser(accountState, context, result.getOrThrow())
            statusText.value = "密码已更新"
            onResult(true, "")
        }
        // runCatching also captures CancellationException, so it is rethrown to let coroutine
        // cancellation propagate rather than be reported as a failed change.
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            onResult(false, translateErrorMessage(error.toUserMessage()))
        }
    }
}
