package app.ui.screens

import androidx.compose.runtime.MutableState

// mode 0: profile update result, mode 1: password change result, otherwise the message is always shown
class ResetResultHandler(
    private val onSuccess: () -> Unit,
    private val submitting: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val mode: Int
) : (Boolean, String) -> Unit {
    /**
     * A true first argument runs onSuccess(); a false one stores the message, or in modes 0 and 1 a
     * default text when the message is blank.
     */
    override fun invoke(success: Boolean, message: String) {
        when (mode) {
            0 -> {
                // submitting is cleared first in every mode, before onSuccess() or the message update
                // runs.
                submitting.value = false
                if (success) {
                    onSuccess()
                } else {
                    errorMessage.value = if (message.isBlank()) {
                        "资料更新失败"
                    } else {
                        message
                    }
                }
            }
            1 -> {
                submitting.value = false
                if (success) {
                    onSuccess()
                } else {
                    errorMessage.value = if (message.isBlank()) {
                        "密码修改失败"
                    } else {
                        message
                    }
                }
            }
            else -> {
                submitting.value = false
                // Here the message is stored as given, even when blank and even on success.
                errorMessage.value = message
                if (success) {
                    onSuccess()
                }
            }
        }
    }
}
