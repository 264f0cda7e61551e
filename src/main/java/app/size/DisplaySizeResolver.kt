/*
 * Resolves a square size from the device's display metrics.
 */
package app.size

import android.content.Context
import coil.size.Dimension
import kotlin.math.max

data class DisplaySizeResolver(
    val context: Context
) : SizeResolver {

    override suspend fun resolveSize(): Size2 {
        val displayMetrics = context.resources.displayMetrics
        // Uses the longer screen side for both axes, so a 1080x2400 display gives 2400x2400 in
        // either orientation.
        val dimension = Dimension(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size2(dimension, dimension)
    }
}
