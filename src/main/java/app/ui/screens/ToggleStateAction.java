/*
 * Performs one fixed write to a MutableState, chosen by action, so a state change can be passed as
 * a no-argument function. The branches do one of five things: flip the Boolean in the state, set
 * Boolean.TRUE or Boolean.FALSE directly, set true or false through AppScreens.setState, or set
 * null. Action 21 instead reads the state as a Number and returns it clamped to the range 0 to 1.
 * Every other branch returns kotlin.Unit.INSTANCE.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {
    /**
     * Values 0 to 28 select a branch. Any other value, negatives included, clears the state to
     * null, as actions 1, 8 and 28 do.
     */
    public final int action;
    public final MutableState state;

    public ToggleStateAction(MutableState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // The flip branches (0, 3, 7, 14, 15, 18 and 24) unbox the current value, so the
                // state must hold a non-null Boolean or invoke throws. True becomes false and
                // false becomes true.
                Boolean showAvatarSetup = (Boolean) this.state.getValue();
                this.state.setValue(Boolean.valueOf(!showAvatarSetup.booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 1:
                // Writes null, so readers of this state must accept null. The same applies to
                // actions 8 and 28 and to the default.
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 2:
                // Goes through AppScreens.setState instead of setValue. Actions 2, 4, 5, 6, 9, 19,
                // 20, 26 and 27 take this route.
                AppScreens.setState(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 3:
                Boolean _selectionMode = (Boolean) this.state.getValue();
                this.state.setValue(Boolean.valueOf(!_selectionMode.booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 4:
                AppScreens.setState(this.state, true);
                return kotlin.Unit.INSTANCE;
            case 5:
                AppScreens.setState(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 6:
                AppScreens.setState(this.state, true);
                return kotlin.Unit.INSTANCE;
            case 7:
                Boolean _expanded = (Boolean) this.state.getValue();
                this.state.setValue(Boolean.valueOf(!_expanded.booleanValue()));
                return kotlin.Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 9:
                AppScreens.setState(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 10:
                // Sets FALSE without reading first, so repeated calls simply leave false in place.
                // Actions 10 to 13, 16 and 25 do the same.
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 14: {
                Boolean current = (Boolean) this.state.getValue();
                this.state.setValue(Boolean.valueOf(!current.booleanValue()));
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                Boolean current = (Boolean) this.state.getValue();
                this.state.setValue(Boolean.valueOf(!current.booleanValue()));
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                // Sets TRUE without reading first, as actions 22 and 23 also do.
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                Boolean current = (Boolean) this.state.getValue();
                this.state.setValue(Boolean.valueOf(!current.booleanValue()));
                return kotlin.Unit.INSTANCE;
            }
            case 19:
                AppScreens.setState(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 20:
                AppScreens.setState(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 21: {
                // This is the only case that returns a value instead of writing one. The state
                // must hold a Number, and the result of coerceIn with 0 and 1 comes back boxed as a
                // Float.
                return Float.valueOf(kotlin.ranges.RangesKt.coerceIn(((Number) this.state.getValue()).floatValue(), 0.0f, 1.0f));
            }
            case 22: {
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            case 23: {
                this.state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            }
            case 24: {
                Boolean likedRemotely = (Boolean) this.state.getValue();
                this.state.setValue(Boolean.valueOf(!likedRemotely.booleanValue()));
                return kotlin.Unit.INSTANCE;
            }
            case 25: {
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 26:
                AppScreens.setState(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 27:
                AppScreens.setState(this.state, false);
                return kotlin.Unit.INSTANCE;
            case 28: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            // Reached for any action not listed above, and writes null as action 28 does.
            default: {
                this.state.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
