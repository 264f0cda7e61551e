/*
 * Coroutine body that clears a shared holder only if it still points to the CommunityScreen this
 * instance was created with. create builds a fresh copy bound to a new continuation, and invoke
 * runs that copy's body at once. A value placed in the holder later is left alone, so a delayed
 * clear cannot wipe a newer selection.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ClearIfMatchSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final CommunityScreen target;
    public final MutableState holder;

    public ClearIfMatchSuspendLambda(CommunityScreen target, MutableState holder, Continuation completion) {
        super(2, completion);
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearIfMatchSuspendLambda(target, holder, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ClearIfMatchSuspendLambda lambda = (ClearIfMatchSuspendLambda)create((kotlinx.coroutines.CoroutineScope)p1, (Continuation)p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        float cardWidth = AppScreens.cardWidth;
        MutableState state = this.holder;
        // This is a reference comparison, not equals, so an equal but distinct CommunityScreen
        // instance stays in place.
        if ((CommunityScreen)state.getValue() == target) {
            state.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
