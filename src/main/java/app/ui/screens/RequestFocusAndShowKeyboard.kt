/*
 * Gives focus to the field behind focusRequester and then asks the software keyboard to show.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

private class RequestFocusAndShowKeyboard(private val focusRequester: FocusRequester, private val keyboardController: SoftwareKeyboardController?) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
        // When no keyboard controller is available, only the focus request happens.
        keyboardController?.show()
    }
}
