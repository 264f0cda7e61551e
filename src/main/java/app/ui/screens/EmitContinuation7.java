/*
 * Resumption frame for the collector's emit. invokeSuspend stores the incoming result in L$0, sets
 * label's top bit so that a label of 1 becomes 0x80000001, and calls this$0.emit again with this
 * object as the continuation.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final class EmitContinuation7 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public int label;
    public final kotlinx.coroutines.flow.FlowCollector this$0;

    public EmitContinuation7(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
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
