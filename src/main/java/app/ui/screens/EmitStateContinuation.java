/*
 * Holds the suspended state of a FlowCollector.emit call on this$0. On resume it keeps the result
 * in L$0, ORs Integer.MIN_VALUE into label so the low bits survive, and returns whatever the
 * repeated emit call returns.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final class EmitStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public int label;
    public final kotlinx.coroutines.flow.FlowCollector this$0;

    public EmitStateContinuation(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
