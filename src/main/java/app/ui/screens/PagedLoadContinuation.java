/*
 * Suspended-call frame for AppScreens.fetchPageWithRetry, with slots for a RemoteCalls, a String
 * and an int. On resume it stores the outcome in result, sets label's sign bit and re-enters that
 * function with itself.
 */
package app.ui.screens;

import app.lantator.remote.RemoteCalls;

import kotlin.coroutines.Continuation;

public final class PagedLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RemoteCalls L$0;
    public String L$1;
    public int I$0;
    public Object result;
    public int label;

    public PagedLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppScreens.fetchPageWithRetry(null, null, 0, this);
    }
}
