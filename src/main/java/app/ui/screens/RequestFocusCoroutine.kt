/*
 * Moves focus to the requester, then shows the software keyboard when a controller is present.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

private suspend fun requestFocusCoroutine(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    focusRequester.requestFocus()
    keyboardController?.show()
}
