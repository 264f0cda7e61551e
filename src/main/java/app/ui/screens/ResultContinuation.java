/*
 * Holds a suspended SyncRepository.migrateLegacyData call. On resume, invokeSuspend stores the
 * result, sets the resumed bit and passes the repository and this frame back to migrateLegacyData.
 */
package app.ui.screens;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public SyncRepository owner;
    public Object childContainers;
    public Object descendantPositions;
    public Object result;
    public int statusCode;
    public final SyncRepository value;

    public ResultContinuation(SyncRepository receiver, ContinuationImpl completion) {
        super(completion);
        this.value = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the highest bit and keeps the rest, marking the frame as resumed.
        this.statusCode |= 0x80000000;
        return SyncRepository.migrateLegacyData(this.value, this);
    }
}
