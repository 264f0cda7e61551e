/*
 * Clears a non-blank string state after waiting 2.2 seconds; a blank value is left as it is, with
 * no delay.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ClearStateAfterDelay(
    private val state: MutableState<String>
) {

    suspend operator fun invoke() {
        if (state.value.isNotBlank()) {
            delay(2200L)
            state.value = ""
        }
    }
}
