/*
 * Coroutine body that calls onAction once if tabState reports more data, and does nothing
 * otherwise. invoke builds a fresh copy through create and runs its body at once. The body never
 * suspends, so the call has finished before invoke returns.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConditionalInvokeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerCommentState tabState;

    public final Function0 onAction;

    public ConditionalInvokeCoroutine(PlayerCommentState playerCommentState, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.tabState = playerCommentState;
        this.onAction = function0;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Makes a new instance that shares tabState and onAction, so each run gets its own
        // continuation.
        return new ConditionalInvokeCoroutine(this.tabState, this.onAction, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // invoke always returns kotlin.Unit.INSTANCE, whatever the body does.
        ConditionalInvokeCoroutine conditionalInvokeCoroutine = (ConditionalInvokeCoroutine)this.create((kotlinx.coroutines.CoroutineScope)object, (Continuation)object2);
        object = kotlin.Unit.INSTANCE;
        conditionalInvokeCoroutine.invokeSuspend((Object)object);
        return object;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value is a failed Result. invoke passes Unit, which goes
        // through without throwing.
        kotlin.ResultKt.throwOnFailure(object);
        // hasMore is read when the body runs, not when the coroutine is created.
        if (this.tabState.getHasMore()) {
            this.onAction.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
