/*
 * Restart block that re-runs ToggleIndicator with a captured boolean and the captured changed word
 * when Compose asks that composable to recompose.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class BooleanContentLambda implements Function2 {
    public final boolean flag;
    public final int changed;

    public BooleanContentLambda(boolean z, int i) {
        this.flag = z;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the stored word is set before updateChangedFlags; for changed = 4 the call sees
        // 4 | 1 = 5.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppScreens.ToggleIndicator(this.flag, composer, iUpdateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
