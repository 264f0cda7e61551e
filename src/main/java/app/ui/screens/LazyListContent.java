/*
 * Holds every argument of AppScreens.homeChannelPage: page index and offset, list state,
 * HomeUiState and five callbacks. When invoked with a Composer, it calls that function again with
 * them. The changed value from the second argument is ignored in favour of the stored one with bit
 * 0 set.
 */
package app.ui.screens;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.home.HomeUiState;

public final class LazyListContent implements Function2 {
    public final int pageIndex;
    public final float pageOffset;
    public final LazyListState listState;
    public final HomeUiState uiState;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    public final Function1 onFilterChange;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    /**
     * Flags captured at creation. invoke passes updateChangedFlags(changed | 1), so a stored 6
     * becomes updateChangedFlags(7).
     */
    public final int changed;

    public LazyListContent(int pageIndex, float pageOffset, LazyListState listState, HomeUiState uiState, Function1 onItemClick, Function1 onItemLongClick, Function1 onFilterChange, Function0 onRefresh, Function0 onLoadMore, int changed) {
        this.pageIndex = pageIndex;
        this.pageOffset = pageOffset;
        this.listState = listState;
        this.uiState = uiState;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.onFilterChange = onFilterChange;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedValue) {
        // obj must be a Composer, or the cast throws ClassCastException before any drawing
        // happens.
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Arguments go in the same order the constructor takes them, with composer and the flags
        // appended.
        AppScreens.homeChannelPage(this.pageIndex, this.pageOffset, this.listState, this.uiState, this.onItemClick, this.onItemLongClick, this.onFilterChange, this.onRefresh, this.onLoadMore, composer, changedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
