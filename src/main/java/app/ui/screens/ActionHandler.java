/*
 * Handles three tap actions, chosen by index: 0 removes one of the user's danmaku comments, 1
 * toggles a like on a feed post, and any other value marks a notification read. Each branch reads
 * the captured item, list state and status state and updates Compose state at once where it can.
 * It then launches a coroutine built by AppScreens in the captured scope, which makes the remote
 * call through the repository with the user token. listStateOrCallback holds a MutableState for
 * branches 0 and 1 and a Function1 for the notification branch, so the constructor used must match
 * the branch.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import com.brivivex.shop.jy.data.remote.AccountDanmakuDto;
import com.brivivex.shop.jy.data.remote.FeedPostDto;
import com.brivivex.shop.jy.data.remote.NotificationDto;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionHandler implements Function0 {
    /**
     * Selects the branch in invoke: 0 deletes a danmaku, 1 toggles a post like, and anything else
     * marks a notification read.
     */
    public final int index;
    public final Object item;
    public final LocalAccountState session;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final RemoteCalls repository;
    public final String userToken;
    /**
     * The list's MutableState for the delete and like branches, or the unread-count callback for
     * the notification branch; each branch casts it to the type it needs.
     */
    public final Object listStateOrCallback;
    /**
     * In branch 0 it holds the id being deleted, and null when idle. In branch 1 it holds the
     * message text. The notification job receives it unchanged.
     */
    public final MutableState statusState;

    /**
     * General constructor: the caller supplies index and must pass an item whose type fits that
     * branch (AccountDanmakuDto for 0, FeedPostDto for 1).
     */
    public ActionHandler(Object item, kotlinx.coroutines.CoroutineScope scope, MutableState statusState, MutableState listState, RemoteCalls repository, String userToken, LocalAccountState session, int index) {
        this.index = index;
        this.item = item;
        this.scope = scope;
        this.statusState = statusState;
        this.listStateOrCallback = listState;
        this.repository = repository;
        this.userToken = userToken;
        this.session = session;
    }

    /**
     * Notification constructor: index is fixed at 2, which falls to the default branch, and the
     * unread-count callback takes the list slot.
     */
    public ActionHandler(NotificationDto item, LocalAccountState session, kotlinx.coroutines.CoroutineScope scope, RemoteCalls repository, String userToken, Function1 onUnreadCountChanged, MutableState statusState) {
        this.index = 2;
        this.item = item;
        this.session = session;
        this.scope = scope;
        this.repository = repository;
        this.userToken = userToken;
        this.listStateOrCallback = onUnreadCountChanged;
        this.statusState = statusState;
    }

    /**
     * Runs the action picked by index and always returns Unit. The remote work runs later in the
     * launched coroutine, after this has returned.
     */
    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        Object obj = this.listStateOrCallback;
        Object obj3 = this.item;
        switch (index) {
            case 0: {
                float defaultDp = AppScreens.cardWidth;
                MutableState deletingId = this.statusState;
                // Ignore taps while a delete is already in flight.
                if (((Long) deletingId.getValue()) == null) {
                    AccountDanmakuDto comment = (AccountDanmakuDto) obj3;
                    // Storing the id first makes any further tap return early until the job clears
                    // it.
                    deletingId.setValue(Long.valueOf(comment.getDanmaku().getId()));
                    MutableState listState = (MutableState) obj;
                    // The items and total from before the removal are captured here and handed to
                    // deleteDanmakuJob along with listState.
                    List previousComments = ((AccountDanmakuListState) listState.getValue()).items;
                    int previousTotal = ((AccountDanmakuListState) listState.getValue()).total;
                    AccountDanmakuListState accountDanmakuListState = (AccountDanmakuListState) listState.getValue();
                    Iterable currentItems = ((AccountDanmakuListState) listState.getValue()).items;
                    ArrayList remaining = new ArrayList();
                    // Keeps every entry whose danmaku id differs from the tapped one, so all
                    // entries sharing that id are dropped.
                    for (Object element : currentItems) {
                        AccountDanmakuDto it = (AccountDanmakuDto) element;
                        if (!(it.getDanmaku().getId() == comment.getDanmaku().getId())) {
                            remaining.add(element);
                        }
                    }
                    // Writes the filtered list back before the request runs, keeping page, hasMore
                    // and both loading flags. The total drops by one but is clamped at zero, so 5
                    // becomes 4 and 0 stays 0.
                    listState.setValue(accountDanmakuListState.copy(remaining, accountDanmakuListState.getPage(), accountDanmakuListState.getHasMore(), Math.max(0, ((AccountDanmakuListState) listState.getValue()).total - 1), accountDanmakuListState.isLoading(), accountDanmakuListState.isLoadingMore(), null));
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, AppScreens.deleteDanmakuJob(this.repository, comment, this.userToken, this.session, deletingId, previousComments, previousTotal, listState));
                }
                return unit;
            }
            case 1: {
                float defaultDp = AppScreens.cardWidth;
                FeedPostDto post = (FeedPostDto) obj3;
                MutableState message = this.statusState;
                // Only a post with status 1 can be liked. Any other status sets a message saying
                // pending or rejected posts can't be interacted with, and no request is sent.
                if (post.getStatus() != 1) {
                    message.setValue("待审核或未通过动态暂不能互动");
                } else {
                    boolean liked = !post.isLiked();
                    // The post in the list is flipped to the new liked value before the request,
                    // so the screen changes at once.
                    AppScreens.updatePost((MutableState) obj, post.getId(), (Function1) new CommentLikeToggle(liked, 3));
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, AppScreens.feedLikeJob(this.repository, post, this.userToken, liked, this.session, (MutableState) obj, message));
                }

                return unit;
            }
            default: {
                float defaultDp = AppScreens.cardWidth;
                LocalAccountState account = this.session;
                // Without a stored, non-blank token nothing is launched and the notification stays
                // as it is.
                if (account.hasToken() && !kotlin.text.StringsKt.isBlank(account.getToken())) {
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, AppScreens.markNotificationReadJob(this.repository, this.userToken, account, (NotificationDto) obj3, (Function1) obj, this.statusState));
                }
                return unit;
            }
        }
    }
}
