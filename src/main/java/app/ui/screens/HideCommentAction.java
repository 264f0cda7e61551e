/*
 * Action bound to one comment: invoking it sets the shared visibility state to false and then
 * hands the comment to a ReportCommentHandler, returning Unit.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import com.brivivex.shop.jy.data.remote.FeedCommentDto;

import kotlin.jvm.functions.Function0;

public final class HideCommentAction implements Function0 {
    public final FeedCommentDto comment;
    public final MutableState visibleState;
    public final ReportCommentHandler handler;
    public final int variant;

    public HideCommentAction(ReportCommentHandler reportCommentHandler, FeedCommentDto feedCommentDto, MutableState mutableState, int i) {
        this.handler = reportCommentHandler;
        this.comment = feedCommentDto;
        this.visibleState = mutableState;
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches are the same, so the variant never changes behavior; the state is set
        // before the handler runs.
        switch (this.variant) {
            case 0:
                this.visibleState.setValue(Boolean.FALSE);
                this.handler.invoke(this.comment);
                return kotlin.Unit.INSTANCE;
            default:
                this.visibleState.setValue(Boolean.FALSE);
                this.handler.invoke(this.comment);
                return kotlin.Unit.INSTANCE;
        }
    }
}
