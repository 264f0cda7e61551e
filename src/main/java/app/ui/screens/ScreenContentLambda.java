/*
 * One Function2 class serves five composable calls, chosen by branch: a post card, two kinds of
 * comment item, a player comment item, and a wrapped composable lambda. Each constructor sets
 * branch to a fixed value from 0 to 4 and stores its arguments in the same eight Object fields.
 * Which field receives which value differs per branch, so a field's name says nothing reliable
 * about its content. invoke casts the fields back in the layout that branch's constructor used and
 * passes on the captured changed flags with bit 0 set.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.brivivex.shop.jy.data.remote.CommentDto;
import com.brivivex.shop.jy.data.remote.FeedCommentDto;
import com.brivivex.shop.jy.data.remote.FeedPostDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    /**
     * branch fixes the layout of the eight Object fields. Changing an assignment in one
     * constructor requires the matching cast in invoke to change as well.
     */
    public final int branch;
    public final Object item;
    public final Object session;
    public final Object text;
    public final Object onClick;
    public final Object onLike;
    public final Object onReply;
    public final Object onAction;
    public final Object onDelete;
    public final int changedBits;

    /**
     * Branch 4: item holds a ComposableLambdaImpl, and the seven other values are its arguments in
     * the order session, text, onClick, onAction, onDelete, onLike, onReply.
     */
    public ScreenContentLambda(ComposableLambdaImpl lambda, Object session, Object text, Object onClick, Object onAction, Object onDelete, Object onLike, Object onReply, int $changed) {
        this.branch = 4;
        this.item = lambda;
        this.session = session;
        this.text = text;
        this.onClick = onClick;
        this.onAction = onAction;
        this.onDelete = onDelete;
        this.onLike = onLike;
        this.onReply = onReply;
        this.changedBits = $changed;
    }

    /**
     * Branch 1, for CommentItem. text holds the Function2, onAction the CommunityCallbackAdapter,
     * onDelete the CommentDeleteHandler, onLike the ReportCommentHandler and onReply the
     * CommentBlockHandler, whatever the parameter names suggest.
     */
    public ScreenContentLambda(FeedCommentDto comment, LocalAccountState accountState, kotlin.jvm.functions.Function0 onSelect, Function2 onLike, CommunityCallbackAdapter onReport, CommentDeleteHandler onDelete, ReportCommentHandler onBlock, CommentBlockHandler onBlockUser, int $changed) {
        this.branch = 1;
        this.item = comment;
        this.session = accountState;
        this.onClick = onSelect;
        this.text = onLike;
        this.onAction = onReport;
        this.onDelete = onDelete;
        this.onLike = onBlock;
        this.onReply = onBlockUser;
        this.changedBits = $changed;
    }

    /**
     * Branch 0, for postCard. text holds the detail title as a String, and onAction holds the
     * report action.
     */
    public ScreenContentLambda(FeedPostDto post, LocalAccountState accountState, String detailTitle, kotlin.jvm.functions.Function0 openDetail, Function1 onLike, Function1 onReply, kotlin.jvm.functions.Function0 onReport, kotlin.jvm.functions.Function0 onDelete, int $changed) {
        this.branch = 0;
        this.item = post;
        this.session = accountState;
        this.text = detailTitle;
        this.onClick = openDetail;
        this.onLike = onLike;
        this.onReply = onReply;
        this.onAction = onReport;
        this.onDelete = onDelete;
        this.changedBits = $changed;
    }

    /**
     * Branch 2, for communityCommentReplyItem. onLike holds the Function1, text the
     * CommunityCallbackAdapter, onAction the CommentDeleteHandler, onDelete the
     * ReportCommentHandler and onReply the CommentBlockHandler. The two comment constructors
     * differ only in the fourth parameter's type, Function2 versus Function1, and that type alone
     * selects branch 1 or 2.
     */
    public ScreenContentLambda(FeedCommentDto comment, LocalAccountState accountState, kotlin.jvm.functions.Function0 onSelect, Function1 onLike, CommunityCallbackAdapter onReportUser, CommentDeleteHandler onReport, ReportCommentHandler onDelete, CommentBlockHandler onBlock, int $changed) {
        this.branch = 2;
        this.item = comment;
        this.session = accountState;
        this.onClick = onSelect;
        this.onLike = onLike;
        this.text = onReportUser;
        this.onAction = onReport;
        this.onDelete = onDelete;
        this.onReply = onBlock;
        this.changedBits = $changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // Each case casts the fields back to the types its constructor stored. A value stored in
        // another branch's layout fails here with a ClassCastException.
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Cases 0 to 3 pass changedBits with bit 0 set through updateChangedFlags, then
                // return Unit.
                AppScreens.postCard((FeedPostDto) this.item, (LocalAccountState) this.session, (String) this.text, (kotlin.jvm.functions.Function0) this.onClick, (Function1) this.onLike, (Function1) this.onReply, (kotlin.jvm.functions.Function0) this.onAction, (kotlin.jvm.functions.Function0) this.onDelete, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                AppScreens.CommentItem((FeedCommentDto) this.item, (LocalAccountState) this.session, (kotlin.jvm.functions.Function0) this.onClick, (Function2) this.text, (CommunityCallbackAdapter) this.onAction, (CommentDeleteHandler) this.onDelete, (ReportCommentHandler) this.onLike, (CommentBlockHandler) this.onReply, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) p1;
                ((Integer) p2).getClass();
                AppScreens.communityCommentReplyItem((FeedCommentDto) this.item, (LocalAccountState) this.session, (kotlin.jvm.functions.Function0) this.onClick, (Function1) this.onLike, (CommunityCallbackAdapter) this.text, (CommentDeleteHandler) this.onAction, (ReportCommentHandler) this.onDelete, (CommentBlockHandler) this.onReply, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) p1;
                ((Integer) p2).intValue();
                AppScreens.playerCommentItem((CommentDto) this.item, (Function2) this.text, (kotlin.jvm.functions.Function0) this.onClick, (kotlin.jvm.functions.Function0) this.onAction, (kotlin.jvm.functions.Function0) this.onDelete, (kotlin.jvm.functions.Function0) this.onLike, (LocalAccountState) this.session, (kotlin.jvm.functions.Function0) this.onReply, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            // Only the first constructor produces a branch outside 0 to 3, namely 4. This case
            // restarts the lambda with changedBits, bit 0 set, as the lambda's own restart does.
            default:
                Composer composer5 = (Composer) p1;
                int intValue = (Integer) p2;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.item;
                // Bit 0 is added after updateChangedFlags here rather than before, and the wrapped
                // lambda's own return value is passed back instead of Unit. Unboxing p2 fails on
                // null.
                return composableLambdaImpl.invoke(this.session, this.text, this.onClick, this.onAction, this.onDelete, this.onLike, this.onReply, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedBits) | 1);
        }
    }

    /**
     * Branch 3, for playerCommentItem, takes a CommentDto. text holds the Function2, and session
     * comes from the seventh parameter, matching the argument order invoke rebuilds.
     */
    public ScreenContentLambda(CommentDto comment, Function2 functionEditReply, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onAction, kotlin.jvm.functions.Function0 onDelete, kotlin.jvm.functions.Function0 onLike, LocalAccountState localAccountState, kotlin.jvm.functions.Function0 onReply, int $changed) {
        this.branch = 3;
        this.item = comment;
        this.text = functionEditReply;
        this.onClick = onClick;
        this.onAction = onAction;
        this.onDelete = onDelete;
        this.onLike = onLike;
        this.session = localAccountState;
        this.onReply = onReply;
        this.changedBits = $changed;
    }
}
