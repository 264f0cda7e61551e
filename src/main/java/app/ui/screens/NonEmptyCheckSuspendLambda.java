package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that calls onReady at most once, depending on a check on the account token.
 */
public final class NonEmptyCheckSuspendLambda extends e1.i implements Function2 {
    public final LocalAccountState state;
    public final Function0 onReady;

    public NonEmptyCheckSuspendLambda(LocalAccountState state, Function0 onReady, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.onReady = onReady;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new NonEmptyCheckSuspendLambda(state, onReady, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invocation builds a fresh instance and runs its body inline. The same value is
        // returned whatever the body does.
        NonEmptyCheckSuspendLambda lambda = (NonEmptyCheckSuspendLambda)create((x1.w_2)p1, (Continuation)p2);
        Y0.z_2 unit = Y0.z_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        d1.a_2 suspended = d1.a_2.COROUTINE_SUSPENDED;
        W1.m.y(result);
        // onReady is skipped whenever u1.n.B0 reports true for the token.
        if (!u1.n.B0(state.token)) {
            this.onReady.invoke();
        }
        return Y0.z_2.a;
    }
}
