package app.ui.screens;

public final class OwnerContinuation2 extends e1.c_2 {
    public Object result;
    public int stateBits;
    public final OfflineDownloader owner;

    public OwnerContinuation2(OfflineDownloader owner, e1.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored here first, so that emit can read it from this object once
        // it is re-entered.
        this.result = obj;
        // Flag the continuation as resumed before re-entering fetchText.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.fetchText(null, this);
    }
}
