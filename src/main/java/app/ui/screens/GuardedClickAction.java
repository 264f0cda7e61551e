/*
 * On each invoke, checks LocalAccountState.hasToken. With a token, it writes true into dialogState
 * and skips onAction. Without one, it runs onAction and leaves dialogState unchanged. The switch
 * on kind has branches for 0 through 6 plus a default that shares case 6, and every branch carries
 * this same logic, so kind does not change the behaviour.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/**
 * Click handler that either raises a dialog flag or runs the wrapped action, depending on whether
 * the account holds a token.
 */
public final class GuardedClickAction implements Function0 {
    /**
     * Set from the last constructor argument. Values outside 0 to 6 fall to the default branch.
     */
    public final int kind;

    public final LocalAccountState account;

    public final Function0 onAction;

    /**
     * Only ever set to true here, never back to false, so a second click with a token writes true
     * again.
     */
    public final MutableState dialogState;

    public GuardedClickAction(LocalAccountState localAccountState, Function0 function0, MutableState mutableState, int n) {
        this.kind = n;
        this.account = localAccountState;
        this.onAction = function0;
        this.dialogState = mutableState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Function0 function0 = this.onAction;
        MutableState mutableState = this.dialogState;
        LocalAccountState localAccountState = this.account;
        switch (this.kind) {
            case 2: {
                // hasToken is called on each invocation rather than cached, so its current answer
                // decides the branch.
                if (localAccountState.hasToken()) {
                    float cardWidth = AppScreens.cardWidth;
                    mutableState.setValue((Object)true);
                    break;
                }
                // Runs only when hasToken is false, and its return value is dropped.
                function0.invoke();
                break;
            }
            case 1: {
                if (localAccountState.hasToken()) {
                    mutableState.setValue((Object)true);
                    break;
                }
                function0.invoke();
                break;
            }
            case 5: {
                if (localAccountState.hasToken()) {
                    float cardWidth = AppScreens.cardWidth;
                    mutableState.setValue((Object)true);
                    break;
                }
                function0.invoke();
                break;
            }
            // default and case 6 share one body, so for example kind 9 behaves exactly like kind
            // 6.
            default:
            case 6: {
                if (localAccountState.hasToken()) {
                    mutableState.setValue((Object)true);
                    break;
                }
                function0.invoke();
                break;
            }
            case 0: {
                if (localAccountState.hasToken()) {
                    mutableState.setValue((Object)true);
                    break;
                }
                function0.invoke();
                break;
            }
            case 4: {
                if (localAccountState.hasToken()) {
                    float cardWidth = AppScreens.cardWidth;
                    mutableState.setValue((Object)true);
                    break;
                }
                function0.invoke();
                break;
            }
            case 3: {
                if (localAccountState.hasToken()) {
                    float cardWidth = AppScreens.cardWidth;
                    mutableState.setValue((Object)true);
                    break;
                }
                // This is the last case, so no break is needed.
                function0.invoke();
            }
        }
        // Always returns the shared kotlin.Unit.INSTANCE value, whichever branch ran.
        return unit;
    }
}
