/*
 * Re-runs one of several single-string composables from AppScreens, picked by $r8$classId, passing
 * the captured $detail text and the flags word. Ids 0 to 3 map to AccountSyncHint,
 * detailSectionTitle, EmptyBlock and InlineLoadingState. Ids 4 and 5 both map to
 * MineInlineMessage, 6 and 7 to communityPostTypePill and communityTopicPill, and 8 and 9 both to
 * accountErrorMessage. Any other id, including negatives, draws SkeletonSection.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda4 implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    public final String $detail;

    /**
     * The flags word comes before the id. For example, (text, 0, 7) stores flags 0 and selects
     * communityTopicPill.
     */
    public ScreenContentLambda4(String str, int i, int i2) {
        this.$r8$classId = i2;
        this.$detail = str;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        int i = this.$r8$classId;
        Composer composer2 = (Composer) composer;
        ((Integer) obj).intValue();
        switch (i) {
            case 0:
                // Every branch ORs bit 0 into the stored flags before updateChangedFlags, so a
                // stored 2 becomes 3.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.AccountSyncHint(this.$detail, composer2, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.detailSectionTitle(this.$detail, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.EmptyBlock(this.$detail, composer2, iUpdateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            case 3:
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.InlineLoadingState(this.$detail, composer2, iUpdateChangedFlags4);
                return kotlin.Unit.INSTANCE;
            // Ids 4 and 5 give identical output, so which one a caller passes makes no difference
            // here.
            case 4:
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.MineInlineMessage(this.$detail, composer2, iUpdateChangedFlags5);
                return kotlin.Unit.INSTANCE;
            case 5:
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.MineInlineMessage(this.$detail, composer2, iUpdateChangedFlags6);
                return kotlin.Unit.INSTANCE;
            case 6:
                int iUpdateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.communityPostTypePill(this.$detail, composer2, iUpdateChangedFlags7);
                return kotlin.Unit.INSTANCE;
            case 7:
                int iUpdateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.communityTopicPill(this.$detail, composer2, iUpdateChangedFlags8);
                return kotlin.Unit.INSTANCE;
            case 8:
                int iUpdateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.accountErrorMessage(this.$detail, composer2, iUpdateChangedFlags9);
                return kotlin.Unit.INSTANCE;
            // Same call as case 8.
            case 9:
                int iUpdateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.accountErrorMessage(this.$detail, composer2, iUpdateChangedFlags10);
                return kotlin.Unit.INSTANCE;
            // Ids 10 and above land here too, so a new id needs its own case placed before
            // default.
            default:
                int iUpdateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.SkeletonSection(this.$detail, composer2, iUpdateChangedFlags11);
                return kotlin.Unit.INSTANCE;
        }
    }
}
