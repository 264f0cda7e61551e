/*
 * Compose restart lambda that calls AppScreens.SettingsQualityEnhancementRow again with two
 * captured ints, a one-argument callback and the captured changed mask.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposableIntWrapper implements Function2 {
    public final int primary;
    public final int secondary;
    public final Function1 callback;
    public final int changed;

    /**
     * The constructor takes changed before callback, while the composable receives callback before
     * the mask, so call sites must follow the constructor's order.
     */
    public ComposableIntWrapper(int primary, int secondary, int changed, Function1 callback) {
        this.primary = primary;
        this.secondary = secondary;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        AppScreens.SettingsQualityEnhancementRow(this.primary, this.secondary, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
