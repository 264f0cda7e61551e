package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Acts as a submit callback: it closes the input sheet, clears the input, then forwards text, mode
 * and color to onSubmit, in that order.
 */
private class InputSubmitHandler(
    private val onClear: () -> Unit,
    private val onSubmit: (String, Int, String) -> Unit,
    private val isSheetOpen: MutableState<Boolean>
) : (String, Int, String) -> Unit {
    override fun invoke(text: String, mode: Int, color: String) {
        isSheetOpen.value = false
        onClear()
        onSubmit(text, mode, color)
    }
}
