/*
 * Binds a one-argument callback to an OfflineCacheTaskEntity so the callback can be called as a
 * no-argument function. Every branch of invoke, the default included, passes the same task to the
 * callback and returns kotlin.Unit.INSTANCE.
 */
package app.ui.screens;

import app.library.dao.OfflineCacheTaskEntity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanArgAction implements Function0 {
    /**
     * Selects a switch branch. Since all branches do the same thing, any int gives the same call.
     */
    public final int action;
    public final Function1 callback;
    public final OfflineCacheTaskEntity task;

    public BooleanArgAction(Function1 callback, OfflineCacheTaskEntity task, int action) {
        this.action = action;
        this.callback = callback;
        this.task = task;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.callback.invoke(this.task);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.task);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.task);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.task);
                return kotlin.Unit.INSTANCE;
        }
    }
}
