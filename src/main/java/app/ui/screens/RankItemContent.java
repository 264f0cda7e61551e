/*
 * Restart lambda that re-runs AppScreens.rankListItem with the rank, its index, the selected flag
 * and the click callback captured at construction.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brivivex.shop.jy.data.remote.RankDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RankItemContent implements Function2 {
    /**
     * Change bits of the first call; bit 1 is set and the result passed through updateChangedFlags
     * before re-entry, so the item redraws instead of being skipped.
     */
    public final int changedFlags;
    public final int index;
    public final Function0 onClick;
    public final RankDto rank;
    public final boolean selected;

    public RankItemContent(RankDto rank, int index, boolean selected, Function0 onClick, int changedFlags) {
        this.rank = rank;
        this.index = index;
        this.selected = selected;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        AppScreens.rankListItem(this.rank, this.index, this.selected, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
