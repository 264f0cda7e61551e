/*
 * Reruns one of two composables that take only a Modifier: variant 0 calls
 * AppScreens.splashContent, and any other value calls AppScreens.splashBackground. Both pass the
 * stored modifier and the stored changed flags with bit 0 set, and ignore the value given to
 * invoke.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class ModifierContent implements Function2 {
    public final int variant;
    public final Modifier modifier;
    public final int changed;

    public ModifierContent(Modifier modifier, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedValue) {
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        switch (this.variant) {
            case 0: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.splashContent(this.modifier, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            // The default covers every non-zero variant, so a value such as 5 or -1 also draws
            // splashBackground.
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.splashBackground(this.modifier, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
