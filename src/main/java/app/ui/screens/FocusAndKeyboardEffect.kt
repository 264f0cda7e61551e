/*
 * Waits 120 ms, then requests focus and shows the software keyboard when a controller exists.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun focusAndKeyboardEffect(focusRequester: FocusRequester, keyboardController: SoftwareKeyboardController?) {
    delay(120L)
    focusRequester.requestFocus()
    keyboardController?.show()
}
