/*
 * A continuation state machine with field a as its step counter. At step 0 it checks the incoming
 * result and calls block with the receiver and itself as the continuation. At step 1 it returns
 * the result it was resumed with, and any later resume fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package d1

import kotlin.coroutines.CoroutineContext as h_2
import kotlin.coroutines.Continuation

// Same as b, but bound to an explicit coroutine context.
class c_2(
    completion: Continuation<Any?>,
    context: h_2,
    block: Function2<Continuation<Any?>, Continuation<Any?>, Any?>,
    receiver: Continuation<Any?>
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion, context) {
    var a = 0
    val b: Function2<Continuation<Any?>, Continuation<Any?>, Any?> = block
    val c: Continuation<Any?> = receiver

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (a) {
            0 -> {
                // The step advances before the block runs, so the resume that follows a suspended
                // block goes to step 1.
                a = 1
                // A failed first resume throws here, and the block never runs.
                result.getOrThrow()
                b.invoke(c, this)
            }
            1 -> {
                a = 2
                result.getOrThrow()
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
