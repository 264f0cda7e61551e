/*
 * No-argument callback that writes a fixed value into the captured MutableState, chosen by kind.
 * Some kinds set true, some false and some null. Kind 11 flips the current Boolean, and kinds 2
 * and 9 go through AppScreens.setState with true and false.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public final MutableState state;
    /**
     * Selects the write; kinds 17 and up, and any other unlisted value, set false.
     */
    public final int kind;

    public StateUpdateAction(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState state = this.state;
        switch (this.kind) {
            case 0: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 1: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 2:
                // Goes through the AppScreens helper instead of setValue; the effect beyond
                // setting true is whatever that helper does.
                AppScreens.setState(state, true);
                return unit;
            case 3: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 4: {
                // Kinds 4 and 5 clear the state to null, so the state must accept a null value.
                state.setValue(null);
                return unit;
            }
            case 5: {
                state.setValue(null);
                return unit;
            }
            case 6: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 7: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 8: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 9:
                AppScreens.setState(state, false);
                return unit;
            case 10: {
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 11: {
                // Toggle reads the current value first. The state must hold a non-null Boolean, or
                // the cast or unboxing throws. Example: false becomes true.
                state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
                return unit;
            }
            case 12: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 13: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 14: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 15: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 16: {
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 17:
                state.setValue(Boolean.FALSE);
                return unit;
            // Default catches every kind not matched above and sets false.
            default:
                state.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
