/*
 * Restart block for AccountPanel: it captures the panel's text, a LocalAccountState, two Function0
 * and two Function1 values, and on invoke re-calls AccountPanel with them and the Composer it is
 * given, in the order the constructor received them.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int changed;
    public final LocalAccountState accountState;
    public final Function0 action;
    public final Function1 callback;
    public final Function1 secondCallback;
    public final Function0 secondAction;
    public final String text;
    /**
     * Read only by the switch in invoke, whose two branches are identical, so every value leads to
     * the same AccountPanel call.
     */
    public final int variant;

    public ContentLambda(String str, LocalAccountState localAccountState, Function0 function0, Function1 function1, Function1 function12, Function0 function02, int i, int i2) {
        this.text = str;
        this.accountState = localAccountState;
        this.action = function0;
        this.callback = function1;
        this.secondCallback = function12;
        this.secondAction = function02;
        this.changed = i;
        this.variant = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Example: a stored changed of 2 is passed on as updateChangedFlags(3).
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.AccountPanel(this.text, this.accountState, this.action, this.callback, this.secondCallback, this.secondAction, composer, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.AccountPanel(this.text, this.accountState, this.action, this.callback, this.secondCallback, this.secondAction, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
