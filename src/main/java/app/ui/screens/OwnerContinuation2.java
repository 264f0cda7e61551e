/*
 * Continuation for OfflineDownloader.fetchText. invokeSuspend stores the resumed value in result,
 * marks stateBits, and calls fetchText again with a null argument and itself, returning
 * fetchText's result.
 */
package app.ui.screens;

public final class OwnerContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateBits;
    public final OfflineDownloader owner;

    public OwnerContinuation2(OfflineDownloader owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering fetchText.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fetchText(null, this);
    }
}
