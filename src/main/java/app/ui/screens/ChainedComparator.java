/*
 * Orders objects by a primary comparator held in data, then breaks ties with a second key chosen
 * by index. Indexes 0, 2 and 3 expect data to be a SortComparator, while 1 and any other value
 * expect another ChainedComparator. Nesting one ChainedComparator inside another adds a further
 * key, so three-level orderings can be built. The tiebreaks are ascending category sort, ascending
 * category id, newest task in a group first, episode title, and newest task first.
 */
package app.ui.screens;

import com.brivivex.shop.jy.data.remote.CategoryDto;

import app.library.dao.OfflineCacheTaskEntity;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedComparator implements Comparator {
    /**
     * Chooses both the tiebreak key and the type that data and the compared objects are cast to.
     */
    public final int index;
    /**
     * Must be a SortComparator for index 0, 2 or 3 and a ChainedComparator otherwise, or compare
     * throws ClassCastException.
     */
    public final Comparator data;

    @Override
    public final int compare(Object a, Object b) {
        switch (this.index) {
            case 0:
                // A non-zero primary result is final, and the category sort value only settles
                // ties.
                int categoryCompare = ((SortComparator) this.data).compare(a, b);
                if (categoryCompare != 0) {
                    return categoryCompare;
                }
                return ComparisonsKt.compareValues(Integer.valueOf(((CategoryDto) a).getSort()), Integer.valueOf(((CategoryDto) b).getSort()));
            case 1:
                final int compare = ((ChainedComparator) this.data).compare(a, b);
                if (compare != 0) {
                    return compare;
                }
                // Equal results from the nested comparator fall back to ascending category id.
                return ComparisonsKt.compareValues(Integer.valueOf(((CategoryDto) a).getId()), Integer.valueOf(((CategoryDto) b).getId()));
            case 2:
                final int compare2 = ((SortComparator) this.data).compare(a, b);
                if (compare2 != 0) {
                    return compare2;
                }
                // Most recently updated group first
                final List<OfflineCacheTaskEntity> list = ((OfflineCacheAnimeGroup) b).tasks;
                // Finds the largest updatedAt among b's tasks by a single pass that keeps the
                // running maximum.
                final Iterator<OfflineCacheTaskEntity> iterator = list.iterator();
                Long latestB;
                if (!iterator.hasNext()) {
                    latestB = null;
                } else {
                    latestB = iterator.next().updatedAt;
                    while (iterator.hasNext()) {
                        Long candidate = iterator.next().updatedAt;
                        if (latestB.compareTo(candidate) < 0) {
                            latestB = candidate;
                        }
                    }
                }
                // A group with no tasks counts as timestamp 0, so it sorts after any group with a
                // positive latest time.
                if (latestB == null) {
                    latestB = 0L;
                }
                final List<OfflineCacheTaskEntity> list2 = ((OfflineCacheAnimeGroup) a).tasks;
                final Iterator<OfflineCacheTaskEntity> iterator2 = list2.iterator();
                Long latestA = null;
                if (iterator2.hasNext()) {
                    latestA = iterator2.next().updatedAt;
                    while (iterator2.hasNext()) {
                        Long candidate = iterator2.next().updatedAt;
                        if (latestA.compareTo(candidate) < 0) {
                            latestA = candidate;
                        }
                    }
                }
                // b is passed first to give descending order, so if b's latest is 500 and a's is
                // 300 the result is positive and a goes after b.
                return ComparisonsKt.compareValues(latestB, latestA == null ? Long.valueOf(0L) : latestA);
            case 3:
                int taskCompare = ((SortComparator) this.data).compare(a, b);
                if (taskCompare != 0) {
                    return taskCompare;
                }
                // Kotlin's compareValues treats a null title as smaller than any non-null title.
                return ComparisonsKt.compareValues(((OfflineCacheTaskEntity) a).episodeTitle, ((OfflineCacheTaskEntity) b).episodeTitle);
            default:
                final int compare3 = ((ChainedComparator) this.data).compare(a, b);
                if (compare3 != 0) {
                    return compare3;
                }
                // Reversed arguments sort tasks with the newest updatedAt first when the nested
                // comparator ties.
                return ComparisonsKt.compareValues(Long.valueOf(((OfflineCacheTaskEntity) b).updatedAt), Long.valueOf(((OfflineCacheTaskEntity) a).updatedAt));
        }
    }

    public ChainedComparator(Comparator comparator, int index) {
        this.index = index;
        this.data = comparator;
    }
}
