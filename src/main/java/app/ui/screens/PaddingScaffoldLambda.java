/*
 * A restart lambda that re-invokes AppScreens.rankScreen with the six arguments captured at
 * construction, passing the Composer it is given. The field names do not follow the argument
 * types: $categorySectionTitles holds the PaddingValues, and $categoryTabs and $content hold ints,
 * all forwarded in constructor order.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaddingScaffoldLambda implements Function2 {
    public final PaddingValues $categorySectionTitles;
    public final int $categoryTabs;
    public final int $content;
    public final Function1 $onOpenHit;
    public final Function1 $onSelectCategory;
    public final Function1 $onShowMore;
    public final int $$changed;

    public PaddingScaffoldLambda(PaddingValues paddingValues, int categoryTabs, int content, Function1 onSelectCategory, Function1 onOpenHit, Function1 onShowMore, int changed) {
        this.$categorySectionTitles = paddingValues;
        this.$categoryTabs = categoryTabs;
        this.$content = content;
        this.$onSelectCategory = onSelectCategory;
        this.$onOpenHit = onOpenHit;
        this.$onShowMore = onShowMore;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is OR-ed into the saved flags and the result is run through updateChangedFlags
        // before it reaches rankScreen as its flags argument.
        AppScreens.rankScreen(this.$categorySectionTitles, this.$categoryTabs, this.$content, this.$onSelectCategory, this.$onOpenHit, this.$onShowMore, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
