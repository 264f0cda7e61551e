/*
 * Restart block for composables taking a Modifier and a Function0: variant 0 re-calls ActionRow
 * and any other value re-calls ActionIcon, each with the stored modifier, action and the Composer
 * passed in.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifiedActionLambda implements Function2 {
    public final int changed;
    public final Modifier modifier;
    public final Function0 action;
    public final int variant;

    public ModifiedActionLambda(Modifier modifier, Function0 function0, int i, int i2) {
        this.modifier = modifier;
        this.action = function0;
        this.changed = i;
        this.variant = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is set on the stored changed word before updateChangedFlags, e.g. 0
                // becomes 1; the second invoke argument is only checked for being an Integer.
                AppScreens.ActionRow(this.modifier, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                AppScreens.ActionIcon(this.modifier, this.action, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
