/*
 * Re-runs AppScreens.heroBannerCarousel with a list of sections and a Function1 click callback
 * captured at construction. Every $r8$classId value leads to the same call, whether 0, 1 or
 * anything else. The id is kept but does not change the output.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    public final List $sections;
    public final Function1 $onRankCardClick$delegate;

    /**
     * Takes the flags word first and the id second, whereas the sibling wrappers that take an id
     * put it last. Swapping the two ints would feed the id into updateChangedFlags.
     */
    public ListLambda(int changed, int classId, List sections, Function1 onRankCardClick) {
        this.$r8$classId = classId;
        this.$$changed = changed;
        this.$sections = sections;
        this.$onRankCardClick$delegate = onRankCardClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        int i = this.$r8$classId;
        Composer composer2 = (Composer) composer;
        ((Integer) obj).intValue();
        switch (i) {
            case 0:
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.heroBannerCarousel(this.$sections, this.$onRankCardClick$delegate, composer2, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.heroBannerCarousel(this.$sections, this.$onRankCardClick$delegate, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            default:
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.heroBannerCarousel(this.$sections, this.$onRankCardClick$delegate, composer2, iUpdateChangedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
