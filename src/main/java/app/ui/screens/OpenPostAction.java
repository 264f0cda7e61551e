/*
 * Shares a captured feed post through AppScreens.shareFeedPost with the captured context. Both
 * switch branches make the same call, so mode changes nothing and any int is accepted.
 */
package app.ui.screens;

import android.content.Context;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import kotlin.jvm.functions.Function0;

public final class OpenPostAction implements Function0 {
    public final int mode;
    /**
     * Held for the lifetime of the callback instance; whatever context the constructor receives is
     * the one shareFeedPost gets.
     */
    public final Context context;
    public final FeedPostDto post;

    public OpenPostAction(Context context, FeedPostDto feedPostDto, int i) {
        this.context = context;
        this.post = feedPostDto;
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AppScreens.shareFeedPost(this.context, this.post);
                return kotlin.Unit.INSTANCE;
            default:
                AppScreens.shareFeedPost(this.context, this.post);
                return kotlin.Unit.INSTANCE;
        }
    }
}
