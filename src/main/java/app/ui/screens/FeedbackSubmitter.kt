/*
 * Sends one feedback request built from the form fields and account data, tagged with the source
 * "settings" and a fixed app version, then reports the outcome through onResult.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedbackRequest
import kotlinx.coroutines.CancellationException

suspend fun FeedbackSubmitter(
    api: RemoteCalls,
    deviceId: String,
    type: String,
    content: String,
    contact: String,
    account: LocalAccountState,
    onResult: (Boolean, String) -> Unit,
    resultMessage: MutableState<String>
) {
    // Any exception from postFeedback but a cancellation is caught and reported through
    // onResult(false, …) with a fallback message instead of propagating.
    runCatching {
        api.postFeedback(
            FeedbackRequest(
                deviceId,
                type,
                content,
                contact,
                "settings",
                account.userId,
                account.getDisplayName(),
                account.token,
                appVersion = "1.0.0"
            )
        )
    }.onSuccess { dto ->
        onResult(true, "已收到反馈 #${dto.id}")
        // Only success writes resultMessage, after onResult has already received the same text;
        // failure leaves it unchanged.
        resultMessage.value = "已收到反馈 #${dto.id}"
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Cancellation is rethrown above so the calling coroutine still stops. Other errors become
        // a user message, with the given fallback text passed to toUserMessage.
        onResult(
            false,
            error.toUserMessage("反馈提交失败，请稍后重试")
        )
    }
}
