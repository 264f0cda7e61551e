/*
 * Continuation for FilteredPageLoader.loadNextPage: when resumed it stores the result, marks label
 * and calls loadNextPage again with itself.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PagedInvokeContinuation extends ContinuationImpl {
    public int label;
    public final FilteredPageLoader loader;
    public Object result;
    public FilteredPageLoader savedLoader;

    public PagedInvokeContinuation(FilteredPageLoader filteredPageLoader, Continuation continuation) {
        super(continuation);
        this.loader = filteredPageLoader;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.loader.loadNextPage(this);
    }
}
