/*
 * Continuation for the post-fling handler of the home pager's nested scroll connection. When
 * resumed, it stores the result, sets the sign bit of label and calls onPostFling_RZ2iAVY on scope
 * again, with two zero longs and itself. savedConnection and savedVelocity hold a connection and a
 * long velocity value across the suspension.
 */
package app.ui.screens;

import com.brivivex.shop.jy.AppScreensKt$rememberHomePagerNestedScrollConnection$1$1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HomePagerPostFlingContinuation extends ContinuationImpl {
    public AppScreensKt$rememberHomePagerNestedScrollConnection$1$1 savedConnection;
    public long savedVelocity;
    public Object result;
    public int label;
    public final AppScreensKt$rememberHomePagerNestedScrollConnection$1$1 scope;

    public HomePagerPostFlingContinuation(AppScreensKt$rememberHomePagerNestedScrollConnection$1$1 connection, Continuation continuation) {
        super(continuation);
        this.scope = connection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.scope.onPostFling_RZ2iAVY(0L, 0L, this);
    }
}
