/*
 * Provides a single-key comparator chosen by kind, used alone or as the primary key inside
 * ChainedComparator. The kinds cover category nesting, whether a cache group has a usable task,
 * the first number in an episode title, and several timestamp orders. All the timestamp kinds sort
 * newest first except the delete records, which sort oldest first.
 */
package app.ui.screens;

import app.library.dao.AnimeReactionEntity;
import app.library.dao.OfflineCacheTaskEntity;

import com.brivivex.shop.jy.data.remote.CategoryDto;

import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    /**
     * Chooses both the key and the record type the arguments are cast to.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                // Since false is less than true, categories whose parentId is 0 sort before child
                // categories.
                return ComparisonsKt.compareValues(Boolean.valueOf(((CategoryDto) a).getParentId() != 0), Boolean.valueOf(((CategoryDto) b).getParentId() != 0));
            case 1: {
                // Groups holding a usable task (or one with status 4) sort first
                final List<OfflineCacheTaskEntity> list = ((OfflineCacheAnimeGroup) b).tasks;
                // Starts as true because a match in a's loop returns right away, and it becomes
                // false only when no task matches.
                boolean usableInA = true;
                boolean usableInB;
                searchB:
                {
                    if (list == null || !list.isEmpty()) {
                        for (OfflineCacheTaskEntity task : list) {
                            // A task counts if hasUsableStatus accepts it or its status is 4, and
                            // the first such task ends the search.
                            if (!AppScreens.hasUsableStatus(task) && task.status != 4) {
                                continue;
                            }
                            usableInB = true;
                            break searchB;
                        }
                    }
                    usableInB = false;
                }
                final List<OfflineCacheTaskEntity> list3 = ((OfflineCacheAnimeGroup) a).tasks;
                if (list3 == null || !list3.isEmpty()) {
                    for (OfflineCacheTaskEntity task : list3) {
                        if (!AppScreens.hasUsableStatus(task) && task.status != 4) {
                            continue;
                        }
                        // Arguments are reversed so true sorts first: with a usable and b not,
                        // compareValues(false, true) is negative and a comes first.
                        return ComparisonsKt.compareValues(usableInB, usableInA);
                    }
                }
                usableInA = false;
                return ComparisonsKt.compareValues(usableInB, usableInA);
            }
            case 2: {
                final Integer number = AppScreens.extractFirstNumber(((OfflineCacheTaskEntity) a).episodeTitle);
                // Titles with no number become Integer.MAX_VALUE, so if a yields 3 and b yields
                // null, the comparison of 3 with MAX_VALUE is negative and a sorts first.
                final Integer keyA = number == null ? Integer.valueOf(Integer.MAX_VALUE) : number;
                final Integer number2 = AppScreens.extractFirstNumber(((OfflineCacheTaskEntity) b).episodeTitle);
                return ComparisonsKt.compareValues(keyA, number2 == null ? Integer.valueOf(Integer.MAX_VALUE) : number2);
            }
            case 3:
                // Newest first by updatedAt; kind 6 repeats this same ordering.
                return ComparisonsKt.compareValues(((WatchHistoryRecord) b).updatedAt, ((WatchHistoryRecord) a).updatedAt);
            case 4:
                return ComparisonsKt.compareValues(((AnimeReactionEntity) b).localUpdatedAt, ((AnimeReactionEntity) a).localUpdatedAt);
            case 5:
                // The only timestamp kind in ascending order, with the oldest createdAt first.
                return ComparisonsKt.compareValues(((LibraryDeleteRecord) a).createdAt, ((LibraryDeleteRecord) b).createdAt);
            case 6:
                return ComparisonsKt.compareValues(((WatchHistoryRecord) b).updatedAt, ((WatchHistoryRecord) a).updatedAt);
            default:
                // Any kind above 6 sorts liked records newest first.
                return ComparisonsKt.compareValues(((LikedAnimeRecord) b).updatedAt, ((LikedAnimeRecord) a).updatedAt);
        }
    }

}
