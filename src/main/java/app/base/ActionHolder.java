/*
 * Wraps one Function1 so that an action can be passed around as an AccountFeedState.
 */
package app.base;

import kotlin.jvm.functions.Function1;

public final class ActionHolder extends AccountFeedState {
    public final Function1 action;

    public ActionHolder(Function1 action) {
        this.action = action;
    }
}
