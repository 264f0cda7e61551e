/*
 * A no-argument click action bound to an index and a callback. Variants 0 to 7 all call the
 * callback with the index boxed as an Integer. Variant 8, variant 9 and any other value instead
 * pass a MorePageState built from the index, a ListCategory, a heading label from
 * AppScreens.selectHeadingLabel and a fixed ordering string.
 */
package app.ui.screens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TabSelectionAction implements Function0 {
    public final int variant;
    /**
     * The value passed to $onShowMore is an Integer for variants 0 to 7 and a MorePageState
     * otherwise, so the callback must accept the type its variant sends.
     */
    public final Function1 $onShowMore;
    public final int $index;

    public TabSelectionAction(int index, int variant, Function1 onShowMore) {
        this.variant = variant;
        this.$onShowMore = onShowMore;
        this.$index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 1:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 2:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 3:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 4:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 5:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 6:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 7:
                this.$onShowMore.invoke(Integer.valueOf(this.$index));
                break;
            case 8:
                ListCategory listCategory = ListCategory.Latest;
                // Example: index 2 with variant 8 calls $onShowMore with MorePageState(2, Latest,
                // selectHeadingLabel(2, Latest), "latest").
                this.$onShowMore.invoke(new MorePageState(this.$index, listCategory, AppScreens.selectHeadingLabel(this.$index, listCategory), "latest"));
                break;
            case 9:
                ListCategory listCategory2 = ListCategory.Ranking;
                // Ranking pairs with the string "hits", and the same ListCategory is used for both
                // the state and the label lookup.
                this.$onShowMore.invoke(new MorePageState(this.$index, listCategory2, AppScreens.selectHeadingLabel(this.$index, listCategory2), "hits"));
                break;
            default:
                ListCategory listCategory3 = ListCategory.Recommend;
                // Every variant above 9, and any negative variant, lands here with Recommend and
                // "level".
                this.$onShowMore.invoke(new MorePageState(this.$index, listCategory3, AppScreens.selectHeadingLabel(this.$index, listCategory3), "level"));
                break;
        }
        return Unit.INSTANCE;
    }
}
