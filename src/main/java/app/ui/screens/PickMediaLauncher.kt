package app.ui.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PickMediaLauncher(
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val mode: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> (launcher as ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>).launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )

            else -> (launcher as ManagedActivityResultLauncher<String, Uri?>).launch("image/*")
        }
    }
}
