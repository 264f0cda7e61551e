/*
 * Continuation for RankFlowCollector.emit. On resume it stores the result, sets the sign bit of
 * label, and calls emit again with null and itself.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final class RankCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public final RankFlowCollector collector;

    public RankCollectContinuation(RankFlowCollector rankCollector, Continuation continuation) {
        super(continuation);
        this.collector = rankCollector;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
