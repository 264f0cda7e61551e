/*
 * Coroutine body that runs a callback when the account already holds a token. create copies the
 * account state and callback onto a new continuation, and invoke runs that copy right away. The
 * body checks the token once, without waiting or retrying, so a token that arrives later does not
 * trigger the callback from this instance.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NonEmptyCheckSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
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
        NonEmptyCheckSuspendLambda lambda = (NonEmptyCheckSuspendLambda)create((kotlinx.coroutines.CoroutineScope)p1, (Continuation)p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // isBlank treats whitespace as absent, so a token made only of spaces, such as three
        // blanks, does not call onReady.
        if (!kotlin.text.StringsKt.isBlank(state.getToken())) {
            this.onReady.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
