/*
 * Counts an integer state down by one each second until it reaches zero, so a start of 3 ends
 * after about three seconds.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CountdownLoop(
    val secondsState: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (secondsState.intValue > 0) {
            delay(1_000)
            secondsState.intValue -= 1
        }
    }
}
