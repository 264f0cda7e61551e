/*
 * Click handler holding a boolean and a callback. Kinds 0 to 2 call a Function1 with the negated
 * boolean. Kind 3, set by the two-argument constructor, calls a Function0 only when the boolean is
 * true.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
    /**
     * Typed as the common Function supertype because it holds a Function1 or a Function0 depending
     * on kind; invoke casts it back.
     */
    public final kotlin.Function target;
    public final boolean value;
    public final int kind;

    /**
     * Takes a Function1; kind should be 0 to 2. Any other kind sends the callback to the default
     * branch, which casts it to Function0.
     */
    public ToggleAction(int i, boolean z, Function1 callback) {
        this.kind = i;
        this.target = callback;
        this.value = z;
    }

    /**
     * Always kind 3: the callback runs only if z is true.
     */
    public ToggleAction(boolean z, Function0 callback) {
        this.kind = 3;
        this.value = z;
        this.target = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.target).invoke(Boolean.valueOf(!this.value));
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Function1) this.target).invoke(Boolean.valueOf(!this.value));
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Function1) this.target).invoke(Boolean.valueOf(!this.value));
                return kotlin.Unit.INSTANCE;
            default:
                // When value is false, nothing is called and only Unit is returned.
                if (this.value) {
                    ((Function0) this.target).invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
