/*
 * Continuation for a suspending FlowCollector.emit call. On resume it saves the result, sets the
 * sign bit of its state and calls emit again with itself, so the suspended call continues from its
 * saved point.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public final class EmitContinuation3 extends ContinuationImpl {
    /**
     * Suspension point of the emitting call; invokeSuspend sets its sign bit before re-entry.
     */
    public int state;
    public final FlowCollector collector;
    public Object value;

    public EmitContinuation3(FlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sign bit marks the continuation as being resumed
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
