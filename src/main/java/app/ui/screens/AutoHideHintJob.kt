/*
 * Runs as a suspend function on a coroutine scope and drives a hint's visibility through the
 * shared visibleState holder: forcing pins it shown, otherwise a currently visible hint may be
 * hidden later.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoHideHintJob(
    private val forceShow: Boolean,
    private val enabled: Boolean,
    private val dismissed: Boolean,
    private val message: String?,
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (forceShow) {
          visibleState.value = true
          return
        }
        // Hide the hint after a short delay while nothing else keeps it visible
        if (visibleState.value && enabled && !dismissed && message == null) {
          // 3200 ms, so the hint stays up about 3.2 seconds before it is hidden.
          delay(3200L)
          if (!forceShow) {
            visibleState.value = false
          }
        }
    }
}
