/*
 * Continuation used when a FlowCollector's emit suspends: on resumption it records the result,
 * sets the top bit of label and calls emit again with itself, so emit can continue from its saved
 * state.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final class FlowCollectSuspend extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final kotlinx.coroutines.flow.FlowCollector collector;
    public int label;
    public Object result;

    public FlowCollectSuspend(kotlinx.coroutines.flow.FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
