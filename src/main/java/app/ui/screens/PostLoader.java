package app.ui.screens;

import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler that finds one feed post by id and launches a load action for it.
 */
public final class PostLoader implements Function0 {
    public final CoroutineScope offset;
    public final MutableState getPostId;
    public final long method;
    public final MutableState data;
    public final RemoteCalls size;
    public final String getCategory;
    public final LocalAccountState loading;
    public final Function0 variable;
    public final MutableState value;

    public PostLoader(CoroutineScope offset, MutableState getPostId, long method, MutableState data, RemoteCalls size, String getCategory, LocalAccountState loading, Function0 variable, MutableState value) {
        this.offset = offset;
        this.getPostId = getPostId;
        this.method = method;
        this.data = data;
        this.size = size;
        this.getCategory = getCategory;
        this.loading = loading;
        this.variable = variable;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        FeedPostDto obj = null;
        // Linear search for the post whose id equals method. The first match wins, and obj stays
        // null when no post matches.
        final Iterator iterator = ((AccountFeedState) this.getPostId.getValue()).items.iterator();
        while (true) {
            FeedPostDto next;
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = (FeedPostDto) iterator.next();

            if (next.getId() == this.method) {
                obj = next;
                break;
            }

        }
        // data is cleared whether or not the post was found.
        this.data.setValue(null);
        if (obj != null) {
            // The feed state is replaced before the load is launched, so the launched
            // FeedLoadAction starts after that update. When no post matches, only data is cleared.
            this.getPostId.setValue(AccountFeedState.copy((AccountFeedState) this.getPostId.getValue(), null, 0, false, 0, false, null, 63));
            BuildersKt.launch$default(this.offset, null, null, new FeedLoadAction(this.size, obj, this.getCategory, this.loading, this.variable, this.getPostId, this.value, null), 3, null);
        }
        return Unit.INSTANCE;
    }


}
