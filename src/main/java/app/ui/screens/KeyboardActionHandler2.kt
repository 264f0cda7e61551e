/*
 * Keyboard action callback that ignores its scope and hands the stored form states, login handler,
 * submit action and submit flag to validateAndSubmit every time the IME action fires.
 */
package app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState

class KeyboardActionHandler2(
    val action: (String, String, String, String) -> Unit,
    val query: MutableState<String>,
    val title: MutableState<String>,
    val body: MutableState<String>,
    val tags: MutableState<String>,
    val loading: MutableState<Boolean>,
    val onLogin: () -> Unit,
    val canSubmit: Boolean
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        validateAndSubmit(
            query,
            title,
            body,
            tags,
            loading,
            onLogin,
            action,
            canSubmit
        )
    }
}
