/*
 * Continuation for LoadMoreTrigger.emit. It keeps the resumed value in result and its state in
 * stateBits, and invokeSuspend re-enters emit with a null value and itself, returning whatever
 * emit returns.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final class EmitContinuation5 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateBits;
    public final LoadMoreTrigger collector;

    public EmitContinuation5(LoadMoreTrigger collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering emit.
        this.stateBits |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
