/*
 * Pairs a callback with a boolean state and, for each mode, sets the flag and runs the callback in
 * a fixed order. Most modes clear the flag first; modes 1, 3 and 4 set it to true; mode 7 acts
 * only once until the flag is cleared elsewhere.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ToggleFlagAction implements Function0 {
    public final int mode;
    public final Function0 onAction;
    public final MutableState<Boolean> visibleState;

    public ToggleFlagAction(Function0 function0, MutableState mutableState, int i) {
        this.mode = i;
        this.onAction = function0;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            // Modes that write the flag before the callback let the callback see the new value;
            // swapping these two steps changes what the callback reads.
            case 0:
                this.visibleState.setValue(Boolean.FALSE);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            // Runs the callback first, so it still sees the old flag; the flag becomes true only
            // after the callback returns, and not at all if it throws.
            case 1:
                this.onAction.invoke();
                this.visibleState.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.visibleState.setValue(Boolean.FALSE);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                // Writes the flag through AppScreens.setState rather than setValue directly.
                AppScreens.setState(this.visibleState, true);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                AppScreens.setState(this.visibleState, true);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 5:
                this.visibleState.setValue(Boolean.FALSE);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 6:
                this.visibleState.setValue(Boolean.FALSE);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                MutableState<Boolean> mutableState = this.visibleState;
                // Guards against repeats: the first call with the flag false sets it to true and
                // runs the callback; later calls do nothing while it stays true.
                if (!mutableState.getValue().booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                    this.onAction.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                AppScreens.setState(this.visibleState, false);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                AppScreens.setState(this.visibleState, false);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                AppScreens.setState(this.visibleState, false);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                this.visibleState.setValue(Boolean.FALSE);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 12:
                AppScreens.setState(this.visibleState, false);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 13:
                AppScreens.setState(this.visibleState, false);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            case 14:
                AppScreens.setState(this.visibleState, false);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
            // Negative modes and modes above 14 land here and clear the flag through setState
            // before the callback.
            default:
                AppScreens.setState(this.visibleState, false);
                this.onAction.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
