package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConditionalInvokeCoroutine extends e1.i implements Function2 {
    public final PlayerCommentState tabState;

    public final Function0 onAction;

    public ConditionalInvokeCoroutine(PlayerCommentState playerCommentState, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.tabState = playerCommentState;
        this.onAction = function0;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        PlayerCommentState playerCommentState = this.tabState;
        Function0 function0 = this.onAction;
        return new ConditionalInvokeCoroutine(playerCommentState, function0, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // invoke always returns Y0.z_2.a, whatever the body does.
        ConditionalInvokeCoroutine conditionalInvokeCoroutine = (ConditionalInvokeCoroutine)this.create((x1.w_2)object, (Continuation)object2);
        object = Y0.z_2.a;
        conditionalInvokeCoroutine.invokeSuspend((Object)object);
        return object;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = d1.a_2.COROUTINE_SUSPENDED;
        W1.m.y(object);
        // hasMore is read once when the body runs; if it turns true later, this instance does not
        // call onAction again.
        if (this.tabState.hasMore) {
            this.onAction.invoke();
        }
        return Y0.z_2.a;
    }
}
