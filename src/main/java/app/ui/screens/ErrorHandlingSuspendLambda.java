/*
 * Catch handler for a Kotlin flow. invoke receives the collector, the thrown error and a
 * continuation, then builds a fresh instance with arity 3 and runs its body immediately.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

// Swallows the upstream error without emitting anything.
public final class ErrorHandlingSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3<Object, Object, Object, Object> {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        kotlinx.coroutines.flow.FlowCollector collector = (kotlinx.coroutines.flow.FlowCollector)p1;
        Throwable error = (Throwable)p2;
        Continuation continuation = (Continuation)p3;
        ErrorHandlingSuspendLambda lambda = new ErrorHandlingSuspendLambda(3, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failed resume result is rethrown here; the caught error passed to invoke is not
        // read, and the body returns Unit.
        kotlin.ResultKt.throwOnFailure(result);
        return kotlin.Unit.INSTANCE;
    }

    public ErrorHandlingSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
