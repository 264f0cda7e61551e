/*
 * Re-runs one of three composables that each take an int and one other object. Index 0 calls
 * PlayerTabs and index 1 calls quickActions, each with a Function1 and the int. Any other index
 * calls IdentityLevelBadge with the int and a BadgeSize.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchContentLambda implements Function2 {
    public final int index;
    public final int value;
    public final Object payload;
    public final int flags;

    /**
     * Constructor order is value, flags, index, payload. payload must be a Function1 for indices 0
     * and 1 and a BadgeSize otherwise.
     */
    public SwitchContentLambda(int value, int flags, int index, Object payload) {
        this.index = index;
        this.value = value;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (index) {
            case 0:
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.PlayerTabs((Function1) this.payload, value, $composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.quickActions((Function1) this.payload, value, $composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                Composer $composer3 = (Composer) composer;
                ((Integer) changed).intValue();
                // Here the int comes first and payload second, the reverse of the other two calls.
                AppScreens.IdentityLevelBadge(value, (BadgeSize) this.payload, $composer3, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
