@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package d1

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl as g
import kotlin.coroutines.Continuation

// Runs the wrapped block with its receiver on the first resume and passes the result through on the second.
class b(
    completion: Continuation<Any?>,
    receiver: Continuation<Any?>,
    block: Function2<Continuation<Any?>, Continuation<Any?>, Any?>
) : g(completion) {
    var a = 0
    val b: Function2<Continuation<Any?>, Continuation<Any?>, Any?> = block
    val c: Continuation<Any?> = receiver

    override fun invokeSuspend(result: Result<Any?>): Any? =
        when (a) {
            0 -> {
                // The state moves to 1 before the block runs, so a later resume takes the second
                // branch.
                a = 1
                result.getOrThrow()
                // If the block suspends, its result arrives through the next resume.
                b.invoke(c, this)
            }
            1 -> {
                a = 2
                result.getOrThrow()
                // The result is returned unchanged.
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
}
