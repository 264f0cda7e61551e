/*
 * Restart lambda for two chip composables in AppScreens that take the same text, enabled flag and
 * click callback. Which one reruns depends on the constructor used, and the two constructors
 * differ only in parameter order.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModeContent implements Function2 {
    // Selects which composable this instance restarts, set by the constructor used
    public final int variant;
    public final String $text;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final int $$changed;

    /**
     * String-first order sets variant 1, which invoke sends to optionChip through its default
     * branch.
     */
    public ModeContent(String text, boolean enabled, Function0 onClick, int changed) {
        this.variant = 1;
        this.$text = text;
        this.$enabled = enabled;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    /**
     * Boolean-first order sets variant 0, which invoke sends to toggleChip.
     */
    public ModeContent(boolean enabled, String text, Function0 onClick, int changed) {
        this.variant = 0;
        this.$enabled = enabled;
        this.$text = text;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                boolean z = this.$enabled;
                // Both chip functions take the updated mask and the Composer first, then text,
                // callback and enabled, unlike the field order here.
                AppScreens.toggleChip(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer, this.$text, this.$onClick, z);
                return kotlin.Unit.INSTANCE;
            default:
                boolean z2 = this.$enabled;
                AppScreens.optionChip(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer, this.$text, this.$onClick, z2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
