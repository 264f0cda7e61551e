/*
 * Moves focus to the field tied to the requester, then asks the software keyboard to show,
 * skipping the keyboard step when no controller is available.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

class FocusRequestEffect(
    val focusRequester: FocusRequester,
    val keyboardController: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
