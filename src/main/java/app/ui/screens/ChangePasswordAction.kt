package app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage

import com.brivivex.shop.jy.data.remote.AccountUserDto
import kotlinx.coroutines.CancellationException

// 修改密码
class ChangePasswordAction(
    private val state: AnimeRepository,
    private val embeds: Context,
    private val tags: String,
    private val target: String,
    private val progress: MutableState<LocalAccountState>,
    private val result: (Boolean, String) -> Unit,
    private val statusText: MutableState<String>
) {
    suspend operator fun invoke() {
        val result: Result<AccountUserDto> = runCatching {
            // The repository's tags argument gets the device id. This class's tags field is the
            // old password.
            state.updateAccountPassword(
                deviceId = getAndroidDeviceId(embeds),
                token = progress.value.token,
                oldPassword = tags,
                newPassword = target
            )
        }
        if (result.isSuccess) {
            // The returned user is applied to the account state before the status text and the
            // callback run.
            applyAccountUser(progress, embeds, result.getOrThrow())
            statusText.value = "密码已更新"
            this.result(true, "")
        }
        // On failure the callback gets false and the translated error. On success it gets true and
        // an empty message.
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            this.result(false, translateErrorMessage(error.toUserMessage()))
        }
    }
}
