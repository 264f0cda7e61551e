/*
 * Wraps a single no-argument callback so it can be handed on as another Function0: invoking the
 * wrapper runs the callback and returns Unit. The stored mode selects among 29 numbered cases and
 * a default, but every branch does the same thing, so the mode value has no effect on behaviour.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;

public final class ClickForwardAction implements Function0 {
    /**
     * Used only to pick a switch branch; since all branches match, any int, including negatives or
     * values above 28, gives the same result.
     */
    public final int mode;
    /**
     * Invoked once per call of invoke and never checked for null, so a null callback fails with
     * NullPointerException at the first invocation rather than at construction.
     */
    public final Function0 onClick;

    /**
     * Neither argument is validated, and both fields are final, so one wrapper forwards to the
     * same callback for its whole life.
     */
    public ClickForwardAction(int i, Function0 function0) {
        this.mode = i;
        this.onClick = function0;
    }

    @Override
    public final Object invoke() {
        // Whatever the callback returns is discarded and Unit is returned instead; an exception
        // thrown by the callback passes straight out to the caller.
        switch (this.mode) {
            case 0:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 5:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 6:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 8:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 12:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 13:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 14:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 15:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 16:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 17:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 18:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 19:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 20:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 21:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 22:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 23:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 24:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 25:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 26:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 27:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            case 28:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
            // Reached for every mode outside 0 to 28 and behaves exactly like the numbered cases.
            default:
                this.onClick.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
