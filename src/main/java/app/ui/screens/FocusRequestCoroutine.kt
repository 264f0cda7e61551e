/*
 * Moves focus to the given requester, then shows the soft keyboard when a controller is present.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

suspend fun FocusRequestCoroutine(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    focusRequester.requestFocus()
    keyboardController?.show()
}
