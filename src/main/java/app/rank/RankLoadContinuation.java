/*
 * Holds the suspended state of RankViewModel.loadPage: the view model, query, page, last result
 * and resume label. invokeSuspend records the result, sets the label's high bit and calls loadPage
 * again with itself as the continuation.
 */
package app.rank;

import com.brivivex.shop.jy.ui.rank.RankViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RankLoadContinuation extends ContinuationImpl {
    public RankViewModel viewModel;
    public RankQuery query;
    public int page;
    public Object result;
    public int label;
    public final RankViewModel owner;

    public RankLoadContinuation(RankViewModel owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPage((RankQuery) null, 0, this);
    }
}
