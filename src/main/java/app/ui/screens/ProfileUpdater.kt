/*
 * Sends a profile name and description update for the signed-in account and reports the outcome
 * through onResult. The device id and the token in userState are read when run is called. On
 * success the response is applied to userState, statusText gets a confirmation and onResult gets
 * true with an empty message.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ProfileUpdater(
    private val api: RemoteCalls,
    private val context: Context,
    private val name: String,
    private val description: String,
    private val userState: MutableState<LocalAccountState>,
    private val onResult: (Boolean, String) -> Unit,
    private val statusText: MutableState<String>,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        // Any exception from the request but a cancellation is reported through
        // onResult(false, …) rather than thrown.
        val result = kotlin.runCatching {
            api.updateAccountProfile(
                getAndroidDeviceId(context),
                userState.value.token,
                name,
                description,
            )
        }
        // runCatching also catches CancellationException. Rethrowing it lets the coroutine cancel
        // normally instead of reporting the cancelled update to onResult as a failure.
        result.fold(
            onSuccess = { response ->
                applyAccountUser(userState, context, response)
                statusText.value = "资料已更新"
                onResult(true, "")
            },
            onFailure = { t ->
                if (t is CancellationException) throw t
                onResult(false, translateErrorMessage(t.toUserMessage()))
            },
        )
    }
}
