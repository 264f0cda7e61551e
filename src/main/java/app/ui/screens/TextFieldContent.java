/*
 * Re-invokes one of two composables, chosen by which constructor ran. Variant 0 calls
 * communityAvatar with two strings and a float, and variant 1 calls FullscreenSpeedPanel with a
 * float and two callbacks. Both set bit 0 of the saved flags and normalise them first.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final int variant;
    /**
     * A float argument, not a position, which is passed third to communityAvatar and first to
     * FullscreenSpeedPanel.
     */
    public final float index;
    public final Object variable;
    public final Object variation;
    /**
     * Holds the saved changed bitmask for the original call.
     */
    public final int offset;

    public TextFieldContent(String variable, String variation, float index, int offset) {
        this.variant = 0;
        this.variable = variable;
        this.variation = variation;
        this.index = index;
        this.offset = offset;
    }

    public TextFieldContent(float index, Function0 variable, Function1 variation, int offset) {
        this.variant = 1;
        this.index = index;
        this.variable = variable;
        this.variation = variation;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.offset | 1);
                // The float goes after both strings here, while the speed panel takes it first.
                AppScreens.communityAvatar((String) this.variable, (String) this.variation, this.index, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = (Composer) composerArg;
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.offset | 1);
                AppScreens.FullscreenSpeedPanel(this.index, (Function0) this.variable, (Function1) this.variation, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
