/*
 * Continuation for LoadMoreTrigger.emit. When resumed, it stores the resume value in result, sets
 * the sign bit of label while keeping its low bits, and re-enters flow.emit with a null value and
 * itself as the continuation.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LoadMoreTrigger flow;

    public FlowEmitContinuation(LoadMoreTrigger collector, Continuation continuation) {
        super(continuation);
        this.flow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
