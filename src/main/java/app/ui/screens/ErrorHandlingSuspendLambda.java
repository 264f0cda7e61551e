package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

// Swallows the upstream error without emitting anything.
public final class ErrorHandlingSuspendLambda extends e1.i implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        A1.i collector = (A1.i)p1;
        Throwable error = (Throwable)p2;
        Continuation continuation = (Continuation)p3;
        // A fresh instance runs inline, without suspending, and the same value is returned at
        // once. The collector and the error are never read.
        ErrorHandlingSuspendLambda lambda = new ErrorHandlingSuspendLambda(3, continuation);
        Y0.z_2 unit = Y0.z_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        d1.a_2 suspended = d1.a_2.COROUTINE_SUSPENDED;
        W1.m.y(result);
        return Y0.z_2.a;
    }

    public ErrorHandlingSuspendLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
