/*
 * Action bound to one comment that passes it to a CommunityCallbackAdapter when invoked and
 * returns Unit; unlike the other comment actions here it changes no visibility state.
 */
package app.ui.screens;

import com.brivivex.shop.jy.data.remote.FeedCommentDto;

import kotlin.jvm.functions.Function0;

public final class RemoveCommentAction implements Function0 {
    public final CommunityCallbackAdapter adapter;
    public final FeedCommentDto comment;
    public final int variant;

    public RemoveCommentAction(CommunityCallbackAdapter communityCallbackAdapter, FeedCommentDto feedCommentDto, int i) {
        this.adapter = communityCallbackAdapter;
        this.comment = feedCommentDto;
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches make the same call, so the variant does not affect the result.
        switch (this.variant) {
            case 0:
                this.adapter.invoke(this.comment);
                return kotlin.Unit.INSTANCE;
            default:
                this.adapter.invoke(this.comment);
                return kotlin.Unit.INSTANCE;
        }
    }
}
