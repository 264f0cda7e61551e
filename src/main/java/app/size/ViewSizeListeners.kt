package app.size

import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// The two callbacks of ViewSizeResolver.resolveSize: the pre-draw listener that waits for the view's
// size, and the cancellation handler that takes it off again.

/** Resumes with the view's size at the first pre-draw pass that knows it, once, then unregisters. */
class BackAction(
    private val resolver: ViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size2>
) : ViewTreeObserver.OnPreDrawListener {
    private var isResumed = false

    override fun onPreDraw(): Boolean {
        val size = resolver.currentSize()
        if (size != null) {
            resolver.removePreDrawListener(viewTreeObserver, this)
            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        // Never cancels the draw pass.
        return true
    }
}

/** Unregisters the pre-draw listener when the waiting coroutine is cancelled. */
class StateToggleLambda(
    private val resolver: ViewSizeResolver,
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnPreDrawListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = resolver.removePreDrawListener(viewTreeObserver, listener)
}

// An observer that died since registration can't remove anything: the view's current one holds the listener.
internal fun ViewSizeResolver.removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
    if (observer.isAlive) observer.removeOnPreDrawListener(listener) else view.viewTreeObserver.removeOnPreDrawListener(listener)
}
