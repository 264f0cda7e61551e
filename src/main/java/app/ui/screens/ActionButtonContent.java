/*
 * Holds the arguments of one AppScreens.accountCodeButton call so Compose can rerun it as a
 * restart lambda. invoke takes the Composer from its first argument and ignores the second.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final boolean $enabled;
    public final String $label;
    public final Function0 $onClick;
    public final boolean $selected;
    public final int $$changed;

    public ActionButtonContent(String label, boolean enabled, boolean selected, Function0 onClick, int changed) {
        this.$label = label;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored mask gets its lowest bit set and goes through updateChangedFlags, so the
        // rerun receives restart flags rather than the first call's flags.
        AppScreens.accountCodeButton(this.$label, this.$enabled, this.$selected, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
