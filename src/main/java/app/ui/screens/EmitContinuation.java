/*
 * Holds a suspended emit call so it can be resumed. On resume, invokeSuspend stores the result,
 * marks the frame and calls data.emit again with this frame as the continuation.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int statusCode;
    public final kotlinx.coroutines.flow.FlowCollector data;

    public EmitContinuation(kotlinx.coroutines.flow.FlowCollector receiver, Continuation completion) {
        super(completion);
        this.data = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit while keeping the other bits, flagging the frame as resumed.
        this.statusCode |= 0x80000000;
        // Re-enters emit with a null value, relying on the state saved in this frame.
        return this.data.emit(null, this);
    }
}
