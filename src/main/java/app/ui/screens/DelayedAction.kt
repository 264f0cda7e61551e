/*
 * Drives a visibility flag from a count. A positive count shows it at once. A count of zero or
 * less, while it is shown, waits 180 ms and then calls `onTimeout`, without clearing the flag
 * itself.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private class DelayedAction(
    private val count: Int,
    private val onTimeout: () -> Unit,
    private val visible: MutableState<Boolean>
) {
    suspend operator fun invoke(it: Unit) {
        if (count > 0) {
            cardWidth
            visible.value = true
        } else {
            cardWidth
            if (visible.value) {
                delay(180)
                onTimeout()
            }
        }
    }
}
