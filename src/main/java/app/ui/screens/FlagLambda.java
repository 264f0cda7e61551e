/*
 * Replays one of three composables, chosen by $r8$classId, that each take a boolean and a content
 * value. Id 0 is passwordVisibilityIcon with a Function0, 1 is settingsSwitchPill with a
 * Function1, and any other value is ThemeKt.AppTheme with a Function2. The content is kept as
 * kotlin.Function and cast inside the branch, so the id and the kind of function given to the
 * constructor must agree, or invoke throws ClassCastException.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.theme.ThemeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlagLambda implements Function2 {
    public final int $r8$classId;
    public final kotlin.Function $$content;
    public final int $$changed;
    public final boolean $flag;

    public FlagLambda(boolean z, kotlin.Function contentSlot, int i, int i2) {
        this.$r8$classId = i2;
        this.$flag = z;
        this.$$content = contentSlot;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // The composer cast happens before the switch, so a wrong first argument fails for every
        // id.
        Composer composer2 = (Composer) composer;
        switch (this.$r8$classId) {
            case 0:
                ((Integer) obj).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.passwordVisibilityIcon(this.$flag, (Function0) this.$$content, composer2, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.settingsSwitchPill(this.$flag, (Function1) this.$$content, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ThemeKt.AppTheme(this.$flag, (Function2) this.$$content, composer2, iUpdateChangedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
