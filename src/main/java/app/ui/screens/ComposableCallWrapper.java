/*
 * Re-invokes one of two composables that take a String and a Modifier, passing the stored values
 * and the saved changed flags with bit 0 set. Variants 0 and 1 both call CommunityToastBubble, and
 * 2 and every other value both call compactPosterPill. The only distinction that matters is
 * whether variant is below 2.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallWrapper implements Function2 {
    public final int variant;
    public final String variable;
    public final Modifier method;
    /**
     * Holds the saved changed bitmask, not a position.
     */
    public final int offset;

    public ComposableCallWrapper(String variable, Modifier method, int offset, int variant) {
        this.variant = variant;
        this.variable = variable;
        this.method = method;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        int flags;
        // The Composer cast happens once before the switch, and the second argument is never read.
        final Composer composer = (Composer) value;
        switch (this.variant) {
            case 0:
                flags = RecomposeScopeImplKt.updateChangedFlags(this.offset | 1);
                AppScreens.CommunityToastBubble(this.variable, this.method, composer, flags);
                return Unit.INSTANCE;
            case 1:
                flags = RecomposeScopeImplKt.updateChangedFlags(this.offset | 1);
                AppScreens.CommunityToastBubble(this.variable, this.method, composer, flags);
                return Unit.INSTANCE;
            case 2:
                flags = RecomposeScopeImplKt.updateChangedFlags(this.offset | 1);
                AppScreens.compactPosterPill(this.variable, this.method, composer, flags);
                return Unit.INSTANCE;
            default:
                flags = RecomposeScopeImplKt.updateChangedFlags(this.offset | 1);
                AppScreens.compactPosterPill(this.variable, this.method, composer, flags);
                return Unit.INSTANCE;
        }
    }
}
