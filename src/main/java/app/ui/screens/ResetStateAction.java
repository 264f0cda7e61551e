/*
 * Click action over two shared MutableStates whose roles depend on mode. Modes 0 to 3 set both
 * states to true. Modes 4, 8, 10, 20 and 21 store an empty string in the first state and set the
 * second to true through AppScreens.setState. Modes 5, 6 and 11 to 19, and any mode outside 0 to
 * 21, pass both states and a MinePage entry to AppScreens.selectItem. Mode 7 pops through
 * AppScreens.dequeue, and mode 9 closes a card dialog or, if none is open, clears the second
 * state.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int mode;
    public final MutableState boolState;
    public final MutableState valueState;

    public ResetStateAction(MutableState boolState, MutableState valueState, int mode) {
        this.mode = mode;
        this.boolState = boolState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MutableState valueState = this.valueState;
        MutableState boolState = this.boolState;
        // The mode is fixed at construction. The default branch maps to MinePage.Vip, the same
        // page as mode 5, so any unlisted mode opens that page.
        switch (this.mode) {
            case 0: {
                Boolean trueValue = Boolean.TRUE;
                boolState.setValue(trueValue);
                valueState.setValue(trueValue);
                return unit;
            }
            case 1: {
                Boolean trueValue = Boolean.TRUE;
                boolState.setValue(trueValue);
                valueState.setValue(trueValue);
                return unit;
            }
            case 2: {
                Boolean trueValue = Boolean.TRUE;
                boolState.setValue(trueValue);
                valueState.setValue(trueValue);
                return unit;
            }
            case 3: {
                Boolean trueValue = Boolean.TRUE;
                boolState.setValue(trueValue);
                valueState.setValue(trueValue);
                return unit;
            }
            case 4: {
                // The first state is cleared before setState runs, so the second state changes
                // only after the first has been emptied.
                boolState.setValue("");
                AppScreens.setState(valueState, true);
                return unit;
            }
            case 5:
                AppScreens.selectItem(boolState, valueState, MinePage.Vip);
                return unit;
            case 6:
                AppScreens.selectItem(boolState, valueState, MinePage.Diagnostics);
                return unit;
            case 7:
                // This is the same AppScreens.dequeue that the back handler uses for its tab step,
                // with the first state passed first.
                AppScreens.dequeue(boolState, valueState);
                return unit;
            case 8: {
                boolState.setValue("");
                AppScreens.setState(valueState, true);
                return unit;
            }
            case 9: {
                // The cast requires this state to hold an AnimeCardUi or null. Only one of the two
                // states is cleared per call, with an open card closed first.
                AnimeCardUi dialogState = (AnimeCardUi) boolState.getValue();
                if (dialogState != null) {
                    boolState.setValue(null);
                } else {
                    valueState.setValue(null);
                }
                return unit;
            }
            case 10: {
                boolState.setValue("");
                AppScreens.setState(valueState, true);
                return unit;
            }
            case 11:
                AppScreens.selectItem(boolState, valueState, MinePage.Follows);
                return unit;
            case 12:
                AppScreens.selectItem(boolState, valueState, MinePage.History);
                return unit;
            case 13:
                AppScreens.selectItem(boolState, valueState, MinePage.Likes);
                return unit;
            case 14:
                AppScreens.selectItem(boolState, valueState, MinePage.Feeds);
                return unit;
            case 15:
                AppScreens.selectItem(boolState, valueState, MinePage.Comments);
                return unit;
            case 16:
                AppScreens.selectItem(boolState, valueState, MinePage.Danmaku);
                return unit;
            case 17:
                AppScreens.selectItem(boolState, valueState, MinePage.Notifications);
                return unit;
            case 18:
                AppScreens.selectItem(boolState, valueState, MinePage.Offline);
                return unit;
            case 19:
                AppScreens.selectItem(boolState, valueState, MinePage.Settings);
                return unit;
            case 20: {
                boolState.setValue("");
                AppScreens.setState(valueState, true);
                return unit;
            }
            case 21: {
                boolState.setValue("");
                AppScreens.setState(valueState, true);
                return unit;
            }
            default:
                AppScreens.selectItem(boolState, valueState, MinePage.Vip);
                return unit;
        }
    }
}
