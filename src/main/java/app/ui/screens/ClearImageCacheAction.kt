/*
 * Builds a suspend action that empties Coil's memory and disk caches and deletes a legacy
 * image_cache folder under the app cache directory. It then shows a toast with the freed size, or
 * a nothing-to-clear message.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import coil.imageLoader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun ClearImageCacheAction(
    context: Context,
    actionMessage: MutableState<String>,
): suspend () -> Unit = {
    val clearedBytes = withContext(Dispatchers.IO) {
        val webLoader = context.imageLoader
        // Sizes are read before clearing, because they would read zero afterwards. A missing disk
        // cache counts as 0 bytes.
        val coilReleasedDiskBytes = webLoader.diskCache?.size ?: 0L
        val legacyImageCacheDir = File(context.cacheDir, "image_cache")
        val legacyReleasedBytes = folderSize(legacyImageCacheDir)
        // runCatching swallows any failure while clearing, so the toast reports the sizes measured
        // beforehand either way.
        runCatching {
            webLoader.memoryCache?.clear()
            webLoader.diskCache?.clear()
            if (legacyImageCacheDir.exists()) {
                legacyImageCacheDir.deleteRecursively()
            }
        }
        coilReleasedDiskBytes + legacyReleasedBytes
    }
    val message = if (clearedBytes > 0L) {
        "已清理图片缓存 ${formatFileSize(clearedBytes)}"
    } else {
        "暂无可清理的图片缓存"
    }
    showMessageToast(context, actionMessage, message)
}
