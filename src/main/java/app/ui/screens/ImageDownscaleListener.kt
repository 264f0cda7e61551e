/*
 * Shrinks images during decoding so the longer side fits maxSize with aspect ratio kept, then
 * hands the decoder to two DisplayModeHelper settings.
 */
package app.ui.screens

@Suppress("UNUSED_PARAMETER")
internal class ImageDownscaleListener(private val maxSize: Int) : android.graphics.ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: android.graphics.ImageDecoder, info: android.graphics.ImageDecoder.ImageInfo, source: android.graphics.ImageDecoder.Source) {
        var width = info.size.width
        if (width < 1) width = 1
        var height = info.size.height
        if (height < 1) height = 1
        // Example: 4000 by 3000 with maxSize 1000 gives scale 0.25 and a 1000 by 750 target;
        // smaller images keep their size.
        val scale = kotlin.math.min(1.0f, maxSize.toFloat() / kotlin.math.max(width, height))
        if (scale < 1.0f) {
            decoder.setTargetSize(
                kotlin.math.max(1, (width * scale).toInt()),
                kotlin.math.max(1, (height * scale).toInt())
            )
        }
        DisplayModeHelper.setSoftwareAllocator(decoder)
        DisplayModeHelper.disableMutableRequired(decoder)
    }
}
