package app.size

import app.util.ResultUtils

/**
 * A width and height pair.
 */
data class Size2(val width: ResultUtils, val height: ResultUtils) {

    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {

        @JvmField
        val ORIGINAL = Size2(OriginalSize, OriginalSize)
    }
}
