/*
 * A coroutine body that writes targetValue into valueState unless seekingState currently holds
 * true. invoke builds a fresh instance through create, bound to the given continuation, and runs
 * invokeSuspend on it directly, because the body never suspends.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ConditionalFloatSetter extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final float targetValue;
    public final MutableState seekingState;
    public final MutableState valueState;

    public ConditionalFloatSetter(float targetValue, MutableState seekingState, MutableState valueState, Continuation continuation) {
        // Arity 2 matches the two arguments that invoke receives through Function2.
        super(2, continuation);
        this.targetValue = targetValue;
        this.seekingState = seekingState;
        this.valueState = valueState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance for each launch keeps the captured float and both states, and binds the
        // new continuation.
        return new ConditionalFloatSetter(this.targetValue, this.seekingState, this.valueState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        ConditionalFloatSetter setter = (ConditionalFloatSetter) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The return of invokeSuspend is dropped. Here it only ever returns kotlin.Unit.INSTANCE, so the work
        // is done before invoke returns.
        setter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result carries a failure, it is rethrown here, before any state is read
        // or written.
        kotlin.ResultKt.throwOnFailure(result);
        State _isSeeking = this.seekingState;
        float width = AppScreens.cardWidth;
        // seekingState must hold a non-null Boolean or the unboxing throws. With targetValue 0.4
        // and seeking true, valueState is left unchanged; with seeking false, it becomes 0.4f.
        if (!((Boolean) _isSeeking.getValue()).booleanValue()) {
            Float target = this.targetValue;
            this.valueState.setValue(target);
        }
        return kotlin.Unit.INSTANCE;
    }
}
