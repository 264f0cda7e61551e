package app.ui.screens

import androidx.compose.runtime.MutableState

// mode 0: profile update result, mode 1: password change result, otherwise the message is always shown
class ResetResultHandler(
    private val world: () -> Unit,
    private val submitReady: MutableState<Boolean>,
    private val saveLoading: MutableState<String?>,
    private val mode: Int
) : (Boolean, String) -> Unit {
    /**
     * A true first argument runs world(); a false one stores the message, or in modes 0 and 1 a
     * default text when the message is blank.
     */
    override fun invoke(success: Boolean, message: String) {
        val result = message
        val error = success
        when (mode) {
            0 -> {
                // submitReady is cleared first in every mode, before world() or the message update
                // runs.
                submitReady.value = false
                if (error) {
                    world()
                } else {
                    saveLoading.value = if (result.isBlank()) {
                        "资料更新失败"
                    } else {
                        result
                    }
                }
            }
            1 -> {
                submitReady.value = false
                if (error) {
                    world()
                } else {
                    saveLoading.value = if (result.isBlank()) {
                        "密码修改失败"
                    } else {
                        result
                    }
                }
            }
            else -> {
                submitReady.value = false
                // Here the message is stored as given, even when blank and even on success.
                saveLoading.value = result
                if (error) {
                    world()
                }
            }
        }
    }
}
