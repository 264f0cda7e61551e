/*
 * Reads scroll information from a LazyListState on demand. Action 11 returns Boolean.TRUE when the
 * list is scrolled past its first item or more than 24 pixels into it. Every other action returns
 * a Pair of the last visible item's index, or 0 when no item is visible, and the total item count.
 * Layout info is fetched on each call, so the results follow the state's latest layout, not a
 * value captured at construction.
 */
package app.ui.screens;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListPositionProvider implements Function0 {
    /**
     * Only 11 differs. Actions 0 to 10 and any value other than 11 produce the same Pair result.
     */
    public final int action;
    public final LazyListState listState;

    public LazyListPositionProvider(LazyListState listState, int action) {
        this.action = action;
        this.listState = listState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                // Layout info is read once per call, so the visible items and the total count come
                // from the same LazyListLayoutInfo object.
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                // lastOrNull returns null instead of throwing when the visible list is empty, such
                // as for a list with no items.
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                // The fallback to 0 makes an empty list report Pair(0, 0). With items 0 to 19
                // visible out of 50, the result is Pair(19, 50).
                Integer index = itemInfo != null ? itemInfo.getIndex() : 0;
                // The total counts all items in the list, not only the visible ones. Comparing the
                // index against it shows how close the end is: index 47 of 50 leaves items 48 and
                // 49 after it.
                Integer totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(index, totalItemsCount);
            }
            case 1: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                Integer index = itemInfo != null ? itemInfo.getIndex() : 0;
                Integer totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(index, totalItemsCount);
            }
            case 2: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                Integer index = itemInfo != null ? itemInfo.getIndex() : 0;
                Integer totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(index, totalItemsCount);
            }
            case 3: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                Integer index = itemInfo != null ? itemInfo.getIndex() : 0;
                Integer totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(index, totalItemsCount);
            }
            case 4: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                Integer index = itemInfo != null ? itemInfo.getIndex() : 0;
                Integer totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(index, totalItemsCount);
            }
            case 5: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                Integer index = itemInfo != null ? itemInfo.getIndex() : 0;
                Integer totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(index, totalItemsCount);
            }
            case 6: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                Integer index = itemInfo != null ? itemInfo.getIndex() : 0;
                Integer totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(index, totalItemsCount);
            }
            case 7: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                int index = itemInfo != null ? itemInfo.getIndex() : 0;
                int totalItemsCount = layoutInfo.getTotalItemsCount();
                // Boxing is explicit here, while earlier cases autobox. Autoboxing also goes
                // through Integer.valueOf, so both styles give equal Pair values.
                return new kotlin.Pair(Integer.valueOf(index), Integer.valueOf(totalItemsCount));
            }
            case 8: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                int index = itemInfo != null ? itemInfo.getIndex() : 0;
                int totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(Integer.valueOf(index), Integer.valueOf(totalItemsCount));
            }
            case 9: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                int index = itemInfo != null ? itemInfo.getIndex() : 0;
                int totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(Integer.valueOf(index), Integer.valueOf(totalItemsCount));
            }
            case 10: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                int index = itemInfo != null ? itemInfo.getIndex() : 0;
                int totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(Integer.valueOf(index), Integer.valueOf(totalItemsCount));
            }
            case 11: {
                // Scrolled away from the top of the list
                LazyListState listState = this.listState;
                // Either test is enough. Index 0 with offset 30 gives TRUE, index 0 with offset 24
                // gives FALSE, and index 1 with offset 0 gives TRUE.
                return (listState.getFirstVisibleItemIndex() > 0 || listState.getFirstVisibleItemScrollOffset() > 24) ? Boolean.TRUE : Boolean.FALSE;
            }
            // Any action outside 0 to 11, negatives included, lands here and returns the same Pair
            // as cases 0 to 10.
            default: {
                LazyListLayoutInfo layoutInfo = this.listState.getLayoutInfo();
                LazyListItemInfo itemInfo = (LazyListItemInfo) kotlin.collections.CollectionsKt.lastOrNull(layoutInfo.getVisibleItemsInfo());
                int index = itemInfo != null ? itemInfo.getIndex() : 0;
                int totalItemsCount = layoutInfo.getTotalItemsCount();
                return new kotlin.Pair(Integer.valueOf(index), Integer.valueOf(totalItemsCount));
            }
        }
    }
}
