/*
 * Clears the result, then gives invokeAfterMinDelay the delay and a StateUpdateAction over the
 * page state with 10.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

suspend fun resetAndLoadEffect(delay: Long, resultState: MutableState<Any?>, pageState: MutableState<Int>) {
    resultState.value = null
    val action = StateUpdateAction(pageState, 10)
    invokeAfterMinDelay(delay) { action() }
}
