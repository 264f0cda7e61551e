/*
 * Stores the arguments of one AppScreens.countBadgeButton call so Compose can replay it as a
 * restart lambda. invoke casts the first argument to Composer and forwards count, enabled,
 * selected and onClick unchanged.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CountBadgeContent implements Function2 {
    public final int $count;
    public final boolean $enabled;
    public final boolean $selected;
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$changed1;

    public CountBadgeContent(int count, boolean enabled, boolean selected, Function0 onClick, int changed, int changed1) {
        this.$count = count;
        this.$enabled = enabled;
        this.$selected = selected;
        this.$onClick = onClick;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second int is handed over exactly as stored, without updateChangedFlags, unlike the
        // first mask.
        AppScreens.countBadgeButton(this.$count, this.$enabled, this.$selected, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return kotlin.Unit.INSTANCE;
    }
}
