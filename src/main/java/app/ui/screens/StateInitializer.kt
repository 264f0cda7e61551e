/*
 * Creates the initial nullable string state for a screen field, deriving it from the given value
 * according to kind.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class StateInitializer(private val value: String, private val kind: Int) : Function0<MutableState<String?>> {
    override fun invoke(): MutableState<String?> = when (kind) {
        // Kind 0 maps "ai_image" to "ai_gallery" and anything else to an empty string.
        0 -> mutableStateOf<String?>(if (value == "ai_image") "ai_gallery" else "")
        // Kind 5 picks "register" for a blank value and "login" otherwise.
        5 -> mutableStateOf<String?>(if (value.isBlank()) "register" else "login")
        // Kind 6 falls back to "#FFFFFF" when blank; any other kind keeps the value as it is.
        6 -> mutableStateOf<String?>(if (value.isBlank()) "#FFFFFF" else value)
        else -> mutableStateOf<String?>(value)
    }
}
