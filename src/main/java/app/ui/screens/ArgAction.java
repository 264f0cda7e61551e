/*
 * Wraps a one-argument callback and an AnimeCardUi into a no-argument function, so the callback
 * can be passed where a Function0 is expected. Calling invoke passes the stored card to the
 * callback in every branch except action 7, which first wraps the card in a new
 * CommunityAnimeCircleState. Every branch returns kotlin.Unit.INSTANCE.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ArgAction implements Function0 {
    /**
     * Chooses the branch in invoke. Values outside 0 to 9, negatives included, take the default
     * branch, which behaves like cases 0 to 6, 8 and 9.
     */
    public final int action;
    public final Function1 callback;
    public final AnimeCardUi card;

    public ArgAction(Function1 callback, AnimeCardUi card, int action) {
        this.action = action;
        this.callback = callback;
        this.card = card;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 7:
                // This is the only branch where the callback gets a CommunityAnimeCircleState
                // built from the card instead of the card itself.
                this.callback.invoke(new CommunityAnimeCircleState(this.card));
                return kotlin.Unit.INSTANCE;
            case 8:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.card);
                return kotlin.Unit.INSTANCE;
        }
    }
}
