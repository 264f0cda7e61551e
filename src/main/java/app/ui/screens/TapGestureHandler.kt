/*
 * Pointer input handler that sends each tap to a kind-2 StateAction built over the pressed state
 * and the enabled flag.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureHandler(
    private val pressed: MutableState<Boolean>,
    private val enabled: Boolean
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures suspends while the pointer input scope is active, so taps keep being
        // handled the whole time.
        detectTapGestures(
            onTap = StateAction(2, pressed, enabled)
        )
    }
}
