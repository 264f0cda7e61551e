/*
 * Holds a suspended loadNextPage call of a NotificationLoader. On resume, invokeSuspend saves the
 * result, sets the resumed bit and calls loadNextPage again with this frame.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public NotificationLoader owner;
    public Object result;
    public int statusCode;
    public final NotificationLoader value;

    public OwnerContinuation(NotificationLoader receiver, Continuation completion) {
        super(completion);
        this.value = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit and keeps the others, so the frame is marked as resumed.
        this.statusCode |= 0x80000000;
        return this.value.loadNextPage(this);
    }
}
