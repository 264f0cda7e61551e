/*
 * Reruns one of five composables that each take a single int. Variants 0 to 3 select
 * accountLevelBadge, StatusPill, RankMedal and AccountFeedStatusBanner; any other variant selects
 * drawChannelSkeleton. Each branch derives the changed flags the same way, from the stored changed
 * value with bit 0 set, and returns kotlin.Unit.INSTANCE.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class IntParamContent implements Function2 {
    public final int variant;
    public final int value;
    public final int changed;

    public IntParamContent(int value, int changed, int variant) {
        this.variant = variant;
        this.value = value;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedValue) {
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        switch (this.variant) {
            case 0: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.accountLevelBadge(this.value, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.StatusPill(this.value, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.RankMedal(this.value, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.AccountFeedStatusBanner(this.value, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
            // Any variant other than 0 to 3, negatives included, draws the channel skeleton.
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.drawChannelSkeleton(this.value, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
