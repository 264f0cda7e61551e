/*
 * Turns a picked image into a cache file ready for upload. GIFs are copied unchanged, while other
 * images are decoded, shrunk so their longer side fits a limit, and re-encoded as JPEG. Any
 * failure while decoding or encoding falls back to copying the original.
 */
package app.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.io.FileOutputStream

suspend fun Context.compressFeedImage(
    uri: Uri,
    index: Int,
    compact: Boolean
): UploadResult {
    val mimeType = contentResolver.getType(uri).orEmpty()
    // Re-encoding to JPEG would drop GIF animation, so GIFs skip compression entirely.
    if (mimeType == "image/gif") {
        return UploadResult(copyImageToCache(uri, index), mimeType)
    }
    val maxSide = if (compact) 1600 else 1920
    val quality = if (compact) 84 else 88
    return runCatching {
        val bitmap = loadBitmapFromUri(uri, 2560, "图片")
        val safeWidth = bitmap.width.coerceAtLeast(1)
        val safeHeight = bitmap.height.coerceAtLeast(1)
        // The scale is capped at 1, so images are never enlarged; for example, a 2400x1800 bitmap
        // in compact mode gives 1600/2400 ≈ 0.667 and a 1600x1200 output.
        val scale = minOf(1f, maxSide.toFloat() / maxOf(safeWidth, safeHeight).toFloat())
        val outputBitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(
                bitmap,
                (safeWidth * scale).toInt().coerceAtLeast(1),
                (safeHeight * scale).toInt().coerceAtLeast(1),
                true
            )
        } else {
            bitmap
        }
        val file = File(cacheDir, "feed_upload_${System.currentTimeMillis()}_$index.jpg")
        FileOutputStream(file).use { output ->
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
        }
        // The scaled copy is recycled only when it is a separate object, and this happens after
        // compression has finished writing.
        if (outputBitmap !== bitmap) outputBitmap.recycle()
        bitmap.recycle()
        // An empty file throws here, which sends control to the fallback copy below.
        check(file.length() > 0L) { "图片压缩失败" }
        UploadResult(file, "image/jpeg")
    }.getOrElse {
        // Compression failed: upload the original image instead
        UploadResult(copyImageToCache(uri, index), mimeType.ifBlank { "image/jpeg" })
    }
}
