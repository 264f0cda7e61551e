/*
 * Holds the arguments of one tab-row call and replays that call on recomposition, choosing the
 * target by variant. invoke casts its first argument to a Composer and ignores the second. It
 * passes the stored list, selected index and callback unchanged, and adjusts only the flags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for four tab composables that share the (items, selected, onSelect) shape.
 * Variant 0 is LantaTorBottomBar, 1 is rankPeriodTabs, 2 is ChannelTabs, and any other value is
 * rankCategoryTabs.
 */
public final class SectionComposableLambda implements Function2 {
    public final int $$changed;
    /**
     * $items is handed to the callee as is; its element type depends on which tab row the variant
     * selects.
     */
    public final List $items;
    public final Function1 $onSelect;
    public final int $selected;
    public final int variant;

    /**
     * The constructor's parameter order (selected, changed, variant, items, onSelect) differs from
     * the order the targets take (items, selected, onSelect), so arguments must be matched by
     * name, not position.
     */
    public SectionComposableLambda(int selected, int changed, int variant, List items, Function1 onSelect) {
        this.variant = variant;
        this.$items = items;
        this.$selected = selected;
        this.$onSelect = onSelect;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer0 = (Composer) obj;
                ((Number) obj2).intValue();
                // In each branch, bit 0 is OR-ed into $$changed and the result passes through
                // updateChangedFlags to become the callee's flags argument; the stored $$changed
                // itself never changes.
                int iUpdateChangedFlags0 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.LantaTorBottomBar(this.$items, this.$selected, this.$onSelect, composer0, iUpdateChangedFlags0);
                // Each branch returns Unit directly, so there is no shared exit after the switch.
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.rankPeriodTabs(this.$items, this.$selected, this.$onSelect, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.ChannelTabs(this.$items, this.$selected, this.$onSelect, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.rankCategoryTabs(this.$items, this.$selected, this.$onSelect, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
        }
    }
}
