/*
 * Waits 160 ms, then clears the flag in text and calls message, but only if text is set and value
 * is false.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun AutoDismissEffect(
    value: Boolean,
    text: MutableState<Boolean>,
    message: () -> Unit,
) {
    if (!text.value || value) return
    delay(160L)
    if (!value && text.value) {
        text.value = false
        message()
    }
}
