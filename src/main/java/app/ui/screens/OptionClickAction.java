/*
 * No-argument action that passes holder.index to onSelect when invoked. Every kind does the same.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionClickAction implements Function0 {
    public final int kind;

    public final Function1 onSelect;

    public final IndexHolder holder;

    public OptionClickAction(Function1 function1, IndexHolder indexHolder, int n) {
        this.kind = n;
        this.onSelect = function1;
        this.holder = indexHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                Function1 function1 = this.onSelect;
                // The index is read on each invocation rather than captured at construction, so
                // the value current at click time is the one sent.
                Integer n = this.holder.index;
                function1.invoke(n);
                return kotlin.Unit.INSTANCE;
            }
            // Case 0 exits the switch and reaches the identical call below.
            case 0: 
        }
        Function1 function12 = this.onSelect;
        Integer n = this.holder.index;
        function12.invoke(n);
        return kotlin.Unit.INSTANCE;
    }
}
