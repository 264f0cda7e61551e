/*
 * Deferred size query: each invoke reads the captured list's size at that moment and boxes it.
 * Later additions or removals show up in the result, and kind does not change it.
 */
package app.ui.screens;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSizeAction implements Function0 {
    public final List list;

    public ListSizeAction(List list, int i) {
        this.kind = i;
        this.list = list;
    }
    /**
     * Chooses a branch in invoke; every branch returns the same value.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.list.size());
            case 1:
                return Integer.valueOf(this.list.size());
            default:
                return Integer.valueOf(this.list.size());
        }
    }

}
