package app.coil

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun Lifecycle.awaitStarted() {
    // Fast path: immediately return if the lifecycle is already at least started.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return

    // Kept outside the block so the finally clause removes it after resumption and after
    // cancellation alike.
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            // Resumes the suspended caller once the lifecycle is started.
            val o = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    continuation.resume(Unit)
                }
            }
            observer = o
            // A new observer is brought up to the current state, so a start that happened after
            // the fast-path check still fires onStart.
            addObserver(o)
        }
    } finally {
        observer?.let(::removeObserver)
    }
}
