/*
 * Saved state for a suspended AppScreens.invokeAfterMinDelay call. On resume it records the result
 * in L$1, sets the sign bit of label (a label of 1 becomes 0x80000001) and re-enters that function
 * with itself as the continuation.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

public final class DelayContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Function0 L$0;
    public Object L$1;
    public int label;

    public DelayContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$1 = obj;
        this.label |= Integer.MIN_VALUE;
        return AppScreens.invokeAfterMinDelay(0L, null, this);
    }
}
