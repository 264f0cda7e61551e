/*
 * Click callback bound to one feed post. invoke hands the stored FeedPostDto to the stored
 * one-argument handler and returns Unit.
 */
package app.ui.screens;

import com.brivivex.shop.jy.data.remote.FeedPostDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final int variant;
    public final Function1 $onClick;
    public final FeedPostDto $post;

    public ItemClickAction(Function1 onClick, FeedPostDto post, int variant) {
        this.variant = variant;
        this.$onClick = onClick;
        this.$post = post;
    }

    @Override
    public final Object invoke() {
        // Every branch, including default, makes the same call, so the variant value does not
        // change what invoke does.
        switch (this.variant) {
            case 0:
                this.$onClick.invoke(this.$post);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.$onClick.invoke(this.$post);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.$onClick.invoke(this.$post);
                return kotlin.Unit.INSTANCE;
            default:
                this.$onClick.invoke(this.$post);
                return kotlin.Unit.INSTANCE;
        }
    }
}
