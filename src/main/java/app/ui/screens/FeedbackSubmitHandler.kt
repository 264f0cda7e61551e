/*
 * Adapts feedback submission into a plain four-argument callback: the class implements a function
 * type, so an instance can be passed wherever such a callback is taken. Each call launches a fresh
 * coroutine in scope and runs FeedbackSubmitter with the stored repository, device id, account and
 * message state plus the call's arguments.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FeedbackSubmitHandler(
    private val scope: CoroutineScope,
    private val repository: RemoteCalls,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val message: MutableState<String>,
) : (String, String, String, (Boolean, String) -> Unit) -> Unit {
    override operator fun invoke(
        type: String,
        content: String,
        contact: String,
        onComplete: (Boolean, String) -> Unit,
    ) {
        scope.launch {
            FeedbackSubmitter(
                repository,
                deviceId,
                type,
                content,
                contact,
                account,
                onComplete,
                message,
            )
        }
    }
}
