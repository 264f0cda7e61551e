package app.ui.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

/**
 * Waits one second and then counts the value down by one, if it is still positive.
 */
private suspend fun CountdownTimer(
    countdown: MutableIntState
) {
    // A zero or negative count returns at once without waiting.
    if (countdown.intValue > 0) {
        delay(1000)
        countdown.intValue -= 1
    }
}
