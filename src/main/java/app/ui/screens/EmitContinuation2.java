/*
 * A continuation for a suspending emit on collector. When resumed, it stores the result, sets the
 * sign bit of label, and calls emit again with a null value, passing itself as the continuation.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final class EmitContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final kotlinx.coroutines.flow.FlowCollector collector;

    public EmitContinuation2(kotlinx.coroutines.flow.FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
