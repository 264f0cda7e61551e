/*
 * Handles a submit of text, an integer and a color. It stores the color, forwards all three
 * values, then hides the view and calls onDismiss.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class TextColorSubmitAction(
    private val onSubmit: (String, Int, String) -> Unit,
    private val colorState: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val visibleState: MutableState<Boolean>,
) : Function3<String, Int, String, Unit> {
    override fun invoke(text: String, integer: Int, color: String) {
        // colorState already holds the new color when onSubmit runs.
        colorState.value = color
        onSubmit(text, integer, color)
        visibleState.value = false
        onDismiss()
    }
}
