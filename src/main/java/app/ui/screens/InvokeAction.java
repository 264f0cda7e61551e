/*
 * Adapts a stored Function0 into one whose result is always kotlin.Unit.INSTANCE, so whatever the
 * wrapped action returns is dropped. The id is fixed at construction and matters only for null
 * handling: ids 24 and 25 skip a null action, while every other id, including values outside 0 to
 * 28, calls it directly.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped action and returns kotlin.Unit.INSTANCE. classId only selects a switch case, and every case
 * does the same except 24 and 25.
 */
public final class InvokeAction implements Function0 {
    /**
     * Pass 24 or 25 when the action may be absent; any other id requires a non-null action.
     */
    public final int classId;
    /**
     * May be null only when classId is 24 or 25; no other path checks it before calling.
     */
    public final Function0 action;

    public InvokeAction(int i, Function0 function0) {
        this.classId = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // Example: new InvokeAction(24, null).invoke() returns Unit without calling anything,
        // while new InvokeAction(3, null).invoke() throws NullPointerException at the call.
        switch (this.classId) {
            case 0:
                // The wrapped action's return value is discarded here and in every other case.
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 5:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 12:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 13:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 14:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 18:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 19:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 20:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 21:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 22:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 23:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 24:
                // Read into a local once so the null check and the call use the same reference.
                Function0 function0 = this.action;
                if (function0 != null) {
                    function0.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 25:
                Function0 function02 = this.action;
                if (function02 != null) {
                    function02.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 26:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 27:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            case 28:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
            // Any id not listed, negative or above 28, lands here and calls the action without a
            // null check.
            default:
                this.action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
