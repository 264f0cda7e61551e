package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ConditionalFloatSetter extends e1.i implements Function2 {
    public final float targetValue;
    public final MutableState seekingState;
    public final MutableState valueState;

    public ConditionalFloatSetter(float targetValue, MutableState seekingState, MutableState valueState, Continuation continuation) {
        super(2, continuation);
        this.targetValue = targetValue;
        this.seekingState = seekingState;
        this.valueState = valueState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        float target = this.targetValue;
        MutableState seeking = this.seekingState;
        MutableState valueHolder = this.valueState;
        return new ConditionalFloatSetter(target, seeking, valueHolder, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        ConditionalFloatSetter setter = (ConditionalFloatSetter) create((x1.w_2) scope, (Continuation) completion);
        Y0.z_2 unit = Y0.z_2.a;
        // The return of invokeSuspend is dropped. Here it only ever returns Y0.z_2.a, so the work
        // is done before invoke returns.
        setter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        d1.a_2 suspended = d1.a_2.COROUTINE_SUSPENDED;
        W1.m.y(result);
        State _isSeeking = this.seekingState;
        float width = AppScreens.cardWidth;
        // The target is written only while the seeking flag is false, so a seek in progress keeps
        // its own value. The flag must hold a non-null Boolean.
        if (!((Boolean) _isSeeking.getValue()).booleanValue()) {
            Float target = this.targetValue;
            this.valueState.setValue(target);
        }
        return Y0.z_2.a;
    }
}
