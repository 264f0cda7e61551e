/*
 * Runs as a no-argument action that finds the post with postId in the current feed state, clears
 * data, and starts a load for the post if it is found. The feed state is read from and written to
 * the same MutableState. The load runs as a FeedLoadAction coroutine launched in scope with the
 * repository, the device id, the account, a callback and a second state.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class PostLoader implements Function0 {
    public final CoroutineScope scope;
    public final MutableState feedState;
    public final long postId;
    public final MutableState data;
    public final RemoteCalls repository;
    public final String deviceId;
    public final LocalAccountState account;
    public final Function0 variable;
    public final MutableState value;

    public PostLoader(CoroutineScope scope, MutableState feedState, long postId, MutableState data, RemoteCalls repository, String deviceId, LocalAccountState account, Function0 variable, MutableState value) {
        this.scope = scope;
        this.feedState = feedState;
        this.postId = postId;
        this.data = data;
        this.repository = repository;
        this.deviceId = deviceId;
        this.account = account;
        this.variable = variable;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        FeedPostDto obj = null;
        // Linear search for the post whose id equals postId. The first match wins, and obj stays
        // null when no post matches.
        final Iterator iterator = ((AccountFeedState) this.feedState.getValue()).items.iterator();
        while (true) {
            FeedPostDto next;
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = (FeedPostDto) iterator.next();

            if (next.getId() == this.postId) {
                obj = next;
                break;
            }

        }
        // Cleared whether or not the post was found.
        this.data.setValue(null);
        // A missing id leaves the feed state unchanged and launches nothing.
        if (obj != null) {
            this.feedState.setValue(AccountFeedState.copy((AccountFeedState) this.feedState.getValue(), null, 0, false, 0, false, null, 63));
            // Mask 3 makes launch use its default context and start mode, and FeedLoadAction
            // receives the matched post.
            BuildersKt.launch$default(this.scope, null, null, new FeedLoadAction(this.repository, obj, this.deviceId, this.account, this.variable, this.feedState, this.value, null), 3, null);
        }
        return Unit.INSTANCE;
    }


}
