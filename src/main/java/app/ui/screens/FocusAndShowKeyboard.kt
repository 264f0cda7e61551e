package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits briefly, then focuses the text field and shows the soft keyboard.
 */
internal class FocusAndShowKeyboard(
    private val requester: FocusRequester,
    private val controller: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(120)
        requester.requestFocus()
        // With no keyboard controller the field still gets focus. Only the keyboard step is
        // skipped.
        controller?.show()
    }
}
