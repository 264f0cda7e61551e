/*
 * Wraps the remote email-code request so that success and ordinary failures both end in a callback
 * with a display message.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** 发送邮箱验证码并把文案回传给页面 */
suspend fun CoroutineScope.SendEmailCodeAction(
    repository: RemoteCalls,
    email: String,
    purpose: String,
    callback: (Boolean, String) -> Unit,
) {
    // A reply with sent false still reports true to the callback, paired with the send-failed
    // text.
    runCatching { repository.sendEmailCode(email, purpose) }.onSuccess {
        callback(true, if (it.sent) "验证码已发送，请检查收件箱和垃圾箱" else "邮件发送失败，请稍后再试")
    }.onFailure {
        // runCatching also catches CancellationException, so it is rethrown to let coroutine
        // cancellation proceed instead of reaching the callback.
        if (it is CancellationException) throw it
        callback(false, translateErrorMessage(it.toUserMessage()))
    }
}
