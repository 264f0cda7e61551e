package app.ui.screens;

import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped action and returns Y0.z_2.a. classId only selects a switch case, and every case
 * does the same except 24 and 25.
 */
public final class InvokeAction implements Function0 {
    /**
     * Any int is accepted; ids outside 0..28 fall to the default branch.
     */
    public final int classId;
    public final Function0 action;

    public InvokeAction(int i, Function0 function0) {
        this.classId = i;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        // Only cases 24 and 25 tolerate a null action. Every other id, unknown ones included,
        // throws NullPointerException when action is null.
        switch (this.classId) {
            case 0:
                this.action.invoke();
                return Y0.z_2.a;
            case 1:
                this.action.invoke();
                return Y0.z_2.a;
            case 2:
                this.action.invoke();
                return Y0.z_2.a;
            case 3:
                this.action.invoke();
                return Y0.z_2.a;
            case 4:
                this.action.invoke();
                return Y0.z_2.a;
            case 5:
                this.action.invoke();
                return Y0.z_2.a;
            case 6:
                this.action.invoke();
                return Y0.z_2.a;
            case 7:
                this.action.invoke();
                return Y0.z_2.a;
            case 8:
                this.action.invoke();
                return Y0.z_2.a;
            case 9:
                this.action.invoke();
                return Y0.z_2.a;
            case 10:
                this.action.invoke();
                return Y0.z_2.a;
            case 11:
                this.action.invoke();
                return Y0.z_2.a;
            case 12:
                this.action.invoke();
                return Y0.z_2.a;
            case 13:
                this.action.invoke();
                return Y0.z_2.a;
            case 14:
                this.action.invoke();
                return Y0.z_2.a;
            case 15:
                this.action.invoke();
                return Y0.z_2.a;
            case 16:
                this.action.invoke();
                return Y0.z_2.a;
            case 17:
                this.action.invoke();
                return Y0.z_2.a;
            case 18:
                this.action.invoke();
                return Y0.z_2.a;
            case 19:
                this.action.invoke();
                return Y0.z_2.a;
            case 20:
                this.action.invoke();
                return Y0.z_2.a;
            case 21:
                this.action.invoke();
                return Y0.z_2.a;
            case 22:
                this.action.invoke();
                return Y0.z_2.a;
            case 23:
                this.action.invoke();
                return Y0.z_2.a;
            case 24:
                // This null check lets callers pass no action for ids 24 and 25; invoking then
                // does nothing.
                Function0 function0 = this.action;
                if (function0 != null) {
                    function0.invoke();
                }
                return Y0.z_2.a;
            case 25:
                Function0 function02 = this.action;
                if (function02 != null) {
                    function02.invoke();
                }
                return Y0.z_2.a;
            case 26:
                this.action.invoke();
                return Y0.z_2.a;
            case 27:
                this.action.invoke();
                return Y0.z_2.a;
            case 28:
                this.action.invoke();
                return Y0.z_2.a;
            default:
                this.action.invoke();
                return Y0.z_2.a;
        }
    }
}
