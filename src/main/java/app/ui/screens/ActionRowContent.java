/*
 * Restart lambda that re-runs one of two AppScreens composables with the text and Function1
 * captured at construction. Kind 0 calls accountModeSwitch; any other value calls
 * feedbackTypeSelector.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionRowContent implements Function2 {
    /**
     * Change bits from the first call. Before re-entry they are ORed with 1 and passed through
     * updateChangedFlags; the low bit is the one Compose uses to force the callee to run instead
     * of skipping.
     */
    public final int changedFlags;
    public final Function1 onAction;
    public final String text;
    public final int kind;

    public ActionRowContent(String str, int i, int i2, Function1 function1) {
        this.kind = i2;
        this.text = str;
        this.onAction = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                AppScreens.accountModeSwitch(this.text, this.onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).intValue();
                AppScreens.feedbackTypeSelector(this.text, this.onAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
