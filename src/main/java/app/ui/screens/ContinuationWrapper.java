/*
 * Continuation for the suspending PageLoadCollector2.loadNextPage. On resume it saves the result
 * and calls that method again, passing itself, so the method can continue from the saved state.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ContinuationWrapper extends ContinuationImpl {
    /**
     * Suspension point of the paged load; invokeSuspend sets its sign bit before re-entry.
     */
    public int label;
    public PageLoadCollector2 state;
    public final PageLoadCollector2 owner;
    /**
     * Holds the value or failure the coroutine was resumed with, for loadNextPage to read.
     */
    public Object result;

    public ContinuationWrapper(PageLoadCollector2 pageLoadCollector, Continuation continuation) {
        super(continuation);
        this.owner = pageLoadCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadNextPage(this);
    }
}
