/*
 * Handles a result of success and message: it always clears openState, and only on failure stores
 * the translated message in messageState.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class MessageStateHandler(
    private val openState: MutableState<Boolean>,
    private val messageState: MutableState<String>,
    private val mode: Int
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        openState.value = false
        if (!success) messageState.value = translateErrorMessage(message)
    }
}
