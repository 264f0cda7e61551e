/*
 * Works out a target size from a View's layout params, measured size and padding. pickDimension
 * settles each axis, and currentSize combines the two, returning null if either axis is still
 * unknown. resolveSize returns that result at once when it exists. Otherwise it suspends, adds a
 * BackAction pre-draw listener to the view tree observer, and registers a StateToggleLambda to run
 * on cancellation.
 */
package app.size

import coil.size.Dimension
import coil.size.Dimension.Undefined as OriginalSize
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * WRAP_CONTENT gives an undefined dimension. Otherwise the layout size minus padding is used when
 * positive, then the measured size minus padding; for example, 300 with 16+16 padding gives 268.
 * MATCH_PARENT (-1) usually falls through to the measured size.
 */
private fun pickDimension(layoutSize: Int, viewSize: Int, padding: Int): Dimension? = when {
    layoutSize == ViewGroup.LayoutParams.WRAP_CONTENT -> OriginalSize
    layoutSize - padding > 0 -> Dimension(layoutSize - padding)
    viewSize - padding > 0 -> Dimension(viewSize - padding)
    // No dimension is known yet.
    else -> null
}

class ViewSizeResolver(view: View) : SizeResolver {

    val view = view

    override suspend fun resolveSize(): Size2 {
         currentSize()?.let { return it }
         return suspendCancellableCoroutine { continuation ->
             val viewTreeObserver = view.viewTreeObserver
             val preDrawListener = BackAction(this, viewTreeObserver, continuation)
             viewTreeObserver.addOnPreDrawListener(preDrawListener)
             continuation.invokeOnCancellation(StateToggleLambda(this, viewTreeObserver, preDrawListener))
         }
    }

     fun currentSize(): Size2? {
        val layoutParams = view.layoutParams
        // Missing LayoutParams count as -1, so only the measured size can supply the value. An
        // unknown width returns null before the height is checked.
        val width = pickDimension(
            layoutSize = layoutParams?.width ?: -1,
            viewSize = view.width,
            padding = view.paddingLeft + view.paddingRight
        ) ?: return null
        val height = pickDimension(
            layoutSize = layoutParams?.height ?: -1,
            viewSize = view.height,
            padding = view.paddingTop + view.paddingBottom
        ) ?: return null
        return Size2(width, height)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewSizeResolver) return false

        return view == other.view
    }

    override fun hashCode(): Int {
        // Adds a constant to the view's hash so it stays consistent with equals, which compares
        // only the view.
        return 31 * view.hashCode() + true.hashCode()
    }
}
