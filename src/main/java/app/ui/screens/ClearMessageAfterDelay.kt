/*
 * Waits 2200 ms, then empties the message, but only when it starts non-blank.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun ClearMessageAfterDelay(message: MutableState<String>) {
    if (message.value.isNotBlank()) {
        delay(2200)
        message.value = ""
    }
}
