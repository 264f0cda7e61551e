/*
 * Holds a width and height pair of coil Dimension values.
 */
package app.size

import coil.size.Dimension
import coil.size.Dimension.Undefined as OriginalSize

/**
 * A width and height pair.
 */
data class Size2(val width: Dimension, val height: Dimension) {

    /**
     * Prints as Size(...), not as Size2(...).
     */
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {

        /**
         * ORIGINAL leaves both axes undefined.
         */
        @JvmField
        val ORIGINAL = Size2(OriginalSize, OriginalSize)
    }
}
