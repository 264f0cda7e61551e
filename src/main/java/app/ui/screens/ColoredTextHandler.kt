/*
 * Wraps a three-argument callback into `action`, inserting the current `state` value, read at each
 * call, as the second argument.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

internal class ColoredTextHandler(
    private val mode: Int,
    private val action: (String, Long?, Int, String) -> Unit,
    private val state: MutableState<Long?>
) : (String, Int, String) -> Unit {
    override fun invoke(text: String, value: Int, color: String) {
        when (mode) {
            0 -> action(text, state.value, value, color)
            else -> action(text, state.value, value, color)
        }
    }
}
