package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * The publish sheet's end of a publish: the sheet closes once the post was taken (the caller shows
 * the server's message), else it stays open with the reason; either way it can be used again.
 */
class PublishCallback(
    private val onDismiss: () -> Unit,
    private val submittingState: MutableState<Boolean>,
    private val statusText: MutableState<String?>,
    private val progress: MutableState<Float>,
    private val errorState: MutableState<String>,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        submittingState.value = false
        statusText.value = ""
        progress.value = 0f
        if (success) onDismiss() else errorState.value = message
    }
}
