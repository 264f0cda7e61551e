/*
 * Fixed-choice click handler: invoke passes one constant, picked by kind, to the captured
 * Function1. Kinds 0 to 2 pass String keys, 3 to 8 pass Integers and 9 passes a String. Every
 * other kind passes "new".
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionAction implements Function0 {
    public final Function1 callback;
    /**
     * Picks the constant; the callback must accept the type of value that kind sends.
     */
    public final int kind;

    public SelectionAction(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        // Example: kind 7 invokes the callback with 0, kind 4 with 2 and kind 9 with "hot". Kind
        // 10 or any value not listed, including negatives, sends "new".
        switch (this.kind) {
            case 0:
                this.callback.invoke("login");
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke("register");
                return kotlin.Unit.INSTANCE;
            case 2:
                this.callback.invoke("reset");
                return kotlin.Unit.INSTANCE;
            case 3:
                // Kinds 3, 5 and 8 all send 1, and kinds 4 and 6 both send 2.
                this.callback.invoke(1);
                return kotlin.Unit.INSTANCE;
            case 4:
                this.callback.invoke(2);
                return kotlin.Unit.INSTANCE;
            case 5:
                this.callback.invoke(1);
                return kotlin.Unit.INSTANCE;
            case 6:
                this.callback.invoke(2);
                return kotlin.Unit.INSTANCE;
            case 7:
                this.callback.invoke(0);
                return kotlin.Unit.INSTANCE;
            case 8:
                this.callback.invoke(1);
                return kotlin.Unit.INSTANCE;
            case 9:
                this.callback.invoke("hot");
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke("new");
                return kotlin.Unit.INSTANCE;
        }
    }
}
