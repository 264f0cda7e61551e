/*
 * Flow collector that turns each emitted list of database entities into UI records and publishes
 * them into SyncRepository MutableState fields, replacing the previous value wholesale. classId
 * picks the entity kind: 0 maps followed anime into favorites, 1 maps watch history into history
 * and its deduplicated historyGroups, 2 sorts reactions and fills likes plus the likedIds set, and
 * any other id maps delete-queue rows into pendingOps. Each emit builds new ArrayLists rather than
 * publishing the emitted list, and returns Unit without suspending.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.library.dao.AnimeReactionEntity;
import app.library.dao.FollowAnimeEntity;
import app.library.dao.LibraryDeleteQueueEntity;
import app.library.dao.WatchHistoryEntity;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class ListCollector implements FlowCollector {
    public final int classId;
    /**
     * Target of every write; each case touches a different group of its state fields.
     */
    public final SyncRepository repository;

    public ListCollector(SyncRepository repository, int i) {
        this.classId = i;
        this.repository = repository;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SyncRepository src = this.repository;
        // An id outside 0 to 2 falls to default and expects LibraryDeleteQueueEntity items; a
        // mismatched element type fails with ClassCastException inside the loop, before anything
        // is published.
        switch (this.classId) {
            case 0:
                Iterable iterable = (List) obj;
                MutableState mutableState = src.favorites;
                // Capacity is the input size when it is a Collection and 10 otherwise; it only
                // sizes the buffer.
                int size1 = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                ArrayList items = new ArrayList(size1);
                for (FollowAnimeEntity entity1 : (Iterable<FollowAnimeEntity>) iterable) {
                    float width = AppScreens.cardWidth;
                    int id1 = entity1.animeId;
                    long start = entity1.colorStart;
                    long end = entity1.colorEnd;
                    int rank = entity1.rank;
                    String url = entity1.imageUrl;
                    String title = entity1.title;
                    String subtitle = entity1.subtitle;
                    String text = entity1.posterText;
                    String updateText = entity1.updateText;
                    String scoreText = entity1.scoreText;
                    Integer imageRes = entity1.imageRes;
                    int heat = entity1.hits;
                    // Colors and image fields pass through unchanged here, unlike the reactions
                    // case, which replaces zero colors and blank titles.
                    AnimeCardUi cardUi = AppScreens.animeCardUi(id1, title, subtitle, text, updateText, scoreText, rank, start, end, url, imageRes, heat);
                    long date = entity1.localUpdatedAt;
                    // Pairs each card with the entity's localUpdatedAt timestamp.
                    items.add(new LibraryAnimeRecord(cardUi, date));
                }
                // An empty emission publishes an empty ArrayList, clearing favorites.
                mutableState.setValue(items);
                return unit;
            case 1:
                Iterable entities = (List) obj;
                int size = CollectionsKt.collectionSizeOrDefault(entities, 10);
                ArrayList items1 = new ArrayList(size);
                for (WatchHistoryEntity entity : (Iterable<WatchHistoryEntity>) entities) {
                    float width1 = AppScreens.cardWidth;
                    int id = entity.animeId;
                    long start1 = entity.colorStart;
                    long end1 = entity.colorEnd;
                    int rank1 = entity.rank;
                    String url1 = entity.imageUrl;
                    String title1 = entity.title;
                    String subtitle1 = entity.subtitle;
                    String coverTitle = entity.posterText;
                    String updateLabel = entity.updateText;
                    String score = entity.scoreText;
                    Integer coverRes = entity.imageRes;
                    int heat1 = entity.hits;
                    AnimeCardUi animeUi = AppScreens.animeCardUi(id, title1, subtitle1, coverTitle, updateLabel, score, rank1, start1, end1, url1, coverRes, heat1);
                    String title2 = entity.episodeTitle;
                    String historyId = entity.episodeId;
                    // The displayed episode title comes from episodeTitle and episodeId together;
                    // the raw episodeId is also kept in the record.
                    String episodeTitle = AppScreens.parseEpisodeTitle(title2, historyId);
                    long duration = entity.durationMs;
                    long updatedAt = entity.updatedAt;
                    long pos = entity.positionMs;
                    // Record argument order is position, duration, then updatedAt, not the order
                    // the fields are read above.
                    items1.add(new WatchHistoryRecord(animeUi, historyId, episodeTitle, pos, duration, updatedAt));
                }
                SyncRepository repo = src;
                // history keeps every row. historyGroups receives distinctById of the same list
                // and is set after history.
                repo.history.setValue(items1);
                // Built from the same list after history is set, so both fields always describe
                // one emission.
                ArrayList distinctItems = AppScreens.distinctById(items1);
                repo.historyGroups.setValue(distinctItems);
                return unit;
            case 2:
                // Sorted with SortComparator(4) before mapping, so likes keeps that order.
                Iterable reactions = CollectionsKt.sortedWith((List) obj, new SortComparator(4));
                int size2 = CollectionsKt.collectionSizeOrDefault(reactions, 10);
                ArrayList items2 = new ArrayList(size2);
                for (AnimeReactionEntity entity2 : (Iterable<AnimeReactionEntity>) reactions) {
                    Object obj2;
                    float width2 = AppScreens.cardWidth;
                    int id2 = entity2.animeId;
                    String title3 = entity2.title;
                    // A card is built only when title or imageUrl has content; if both are blank
                    // the record gets a null card but keeps animeId and timestamp, so it still
                    // appears in likedIds.
                    if (!StringsKt.isBlank(title3) || !StringsKt.isBlank(entity2.imageUrl)) {
                        // A blank title falls back to the placeholder anime's title for that id.
                        String reactionTitle = StringsKt.isBlank(title3) ? AppScreens.placeholderAnime(entity2.animeId).getTitle() : title3;
                        String reactionSubtitle = entity2.posterText;
                        // Poster text falls back first to the title, then to the placeholder
                        // title. Example: posterText blank, title "X" gives "X"; all blank gives
                        // the placeholder title.
                        String str = StringsKt.isBlank(reactionSubtitle) ? StringsKt.isBlank(title3) ? AppScreens.placeholderAnime(entity2.animeId).getTitle() : title3 : reactionSubtitle;
                        long start2 = entity2.colorStart;
                        // A stored color of 0 is replaced by a rank-based fallback; the end color
                        // gets the same treatment in the call below.
                        long cardStart = start2 != 0 ? start2 : AppScreens.fallbackColorStart(entity2.rank);
                        long end2 = entity2.colorEnd;
                        obj2 = AppScreens.animeCardUi(entity2.animeId, reactionTitle, entity2.subtitle, str, entity2.updateText, entity2.scoreText, entity2.rank, cardStart, end2 != 0 ? end2 : AppScreens.fallbackColorEnd(entity2.rank), entity2.imageUrl, entity2.imageRes, entity2.hits);
                    }
                    else {
                        obj2 = null;
                    }
                    long date1 = entity2.localUpdatedAt;
                    items2.add(new LikedAnimeRecord(id2, (AnimeCardUi) obj2, date1));
                }
                SyncRepository repo2 = src;
                repo2.likes.setValue(items2);
                int size3 = CollectionsKt.collectionSizeOrDefault(items2, 10);
                ArrayList rowItems = new ArrayList(size3);
                Iterator iterator = items2.iterator();
                while (iterator.hasNext()) {
                    rowItems.add(Integer.valueOf(((LikedAnimeRecord)iterator.next()).getAnimeId()));
                }
                // likedIds is built from the same records, so repeated animeIds collapse to one
                // set entry while likes keeps every row.
                Set set = CollectionsKt.toSet(rowItems);
                repo2.likedIds.setValue(set);
                return unit;
            default:
                Iterable items3 = (List) obj;
                MutableState mutableState2 = src.pendingOps;
                int size4 = CollectionsKt.collectionSizeOrDefault(items3, 10);
                ArrayList rowItems2 = new ArrayList(size4);
                for (LibraryDeleteQueueEntity op : (Iterable<LibraryDeleteQueueEntity>) items3) {
                    float width3 = AppScreens.cardWidth;
                    String type = op.targetType;
                    String id3 = op.targetId;
                    // Each queued op keeps only target type, target id and createdAt.
                    long version = op.createdAt;
                    rowItems2.add(new LibraryDeleteRecord(type, id3, version));
                }
                mutableState2.setValue(rowItems2);
                return unit;
        }
    }
}
