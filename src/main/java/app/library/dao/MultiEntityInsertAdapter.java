/*
 * Inserts rows into one of five tables through one Room EntityInsertionAdapter subclass, picked by
 * tableId when it is built. createQuery() and bind(statement, value) both switch on that same
 * tableId, so the SQL text and the cast entity type always come from the same branch. Each typed
 * bind overload writes its fields in the exact order of the matching column list, and that is what
 * lines each value up with its placeholder. Every statement uses INSERT OR REPLACE, so a row whose
 * key clashes with an existing one replaces it.
 */
package app.library.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MultiEntityInsertAdapter extends EntityInsertionAdapter {
    // Selects which table this adapter inserts into.
    public final int tableId;

    /**
     * tableId is fixed for the adapter's life; values 0 to 3 pick a named table and any other
     * value, including negatives, falls to the default branch.
     */
    public MultiEntityInsertAdapter(@NonNull RoomDatabase __db, int tableId) {
        super(__db);
        this.tableId = tableId;
    }
    @Override
    @NonNull
    public final String createQuery() {
        // For example, tableId 3 gives the four-column library_delete_queue insert, and bind then
        // casts each value to LibraryDeleteQueueEntity and fills placeholders 1 to 4.
        switch (tableId) {
        case 0:
          // 15 columns and 15 placeholders; the order must match bind for FollowAnimeEntity.
          return "INSERT OR REPLACE INTO `follow_anime` (`animeId`,`title`,`subtitle`,`posterText`,`updateText`,`scoreText`,`rank`,`colorStart`,`colorEnd`,`imageUrl`,`imageRes`,`hits`,`createdAt`,`localUpdatedAt`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        case 1:
          // The widest statement at 19 columns; episodeId comes first, ahead of animeId.
          return "INSERT OR REPLACE INTO `watch_history` (`episodeId`,`animeId`,`title`,`subtitle`,`posterText`,`updateText`,`scoreText`,`rank`,`colorStart`,`colorEnd`,`imageUrl`,`imageRes`,`hits`,`episodeTitle`,`positionMs`,`durationMs`,`updatedAt`,`localUpdatedAt`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        case 2:
          // Same 15-slot shape as follow_anime except that liked replaces createdAt and is placed
          // second.
          return "INSERT OR REPLACE INTO `anime_reaction` (`animeId`,`liked`,`title`,`subtitle`,`posterText`,`updateText`,`scoreText`,`rank`,`colorStart`,`colorEnd`,`imageUrl`,`imageRes`,`hits`,`localUpdatedAt`,`syncStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        case 3:
          return "INSERT OR REPLACE INTO `library_delete_queue` (`queueKey`,`targetType`,`targetId`,`createdAt`) VALUES (?,?,?,?)";
        // Catch-all: every tableId other than 0 to 3 writes offline_cache_task rows.
        default:
          return "INSERT OR REPLACE INTO `offline_cache_task` (`episodeId`,`animeId`,`animeTitle`,`animeCoverUrl`,`episodeTitle`,`status`,`progress`,`format`,`playUrl`,`localPath`,`totalBytes`,`downloadedBytes`,`errorMessage`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, Object value) {
        // Mirrors createQuery's switch; a value of the wrong entity type for this tableId fails
        // the cast with ClassCastException before anything is bound.
        switch (tableId) {
        case 0:
          bind(statement, (FollowAnimeEntity) value);
          break;
        case 1:
          bind(statement, (WatchHistoryEntity) value);
          break;
        case 2:
          bind(statement, (AnimeReactionEntity) value);
          break;
        case 3:
          bind(statement, (LibraryDeleteQueueEntity) value);
          break;
        default:
          bind(statement, (OfflineCacheTaskEntity) value);
          break;
        }
    }

    private void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final FollowAnimeEntity entity) {
        // Placeholders are 1-based; each index here must name the same column as its position in
        // the case 0 insert.
        statement.bindLong(1, entity.animeId);
        statement.bindString(2, entity.title);
        statement.bindString(3, entity.subtitle);
        statement.bindString(4, entity.posterText);
        statement.bindString(5, entity.updateText);
        statement.bindString(6, entity.scoreText);
        statement.bindLong(7, entity.rank);
        statement.bindLong(8, entity.colorStart);
        statement.bindLong(9, entity.colorEnd);
        statement.bindString(10, entity.imageUrl);
        // A null imageRes is stored as SQL NULL instead of a number, which the query callables
        // turn back into a null Integer.
        if (entity.imageRes == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.imageRes);
        }
        statement.bindLong(12, entity.hits);
        statement.bindLong(13, entity.createdAt);
        statement.bindLong(14, entity.localUpdatedAt);
        statement.bindLong(15, entity.syncStatus);
      }

    private void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final WatchHistoryEntity entity) {
        // episodeId is bound first and animeId second, the reverse of their order in the other two
        // display tables.
        statement.bindString(1, entity.episodeId);
        statement.bindLong(2, entity.animeId);
        statement.bindString(3, entity.title);
        statement.bindString(4, entity.subtitle);
        statement.bindString(5, entity.posterText);
        statement.bindString(6, entity.updateText);
        statement.bindString(7, entity.scoreText);
        statement.bindLong(8, entity.rank);
        statement.bindLong(9, entity.colorStart);
        statement.bindLong(10, entity.colorEnd);
        statement.bindString(11, entity.imageUrl);
        if (entity.imageRes == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.imageRes);
        }
        statement.bindLong(13, entity.hits);
        statement.bindString(14, entity.episodeTitle);
        statement.bindLong(15, entity.positionMs);
        statement.bindLong(16, entity.durationMs);
        statement.bindLong(17, entity.updatedAt);
        statement.bindLong(18, entity.localUpdatedAt);
        statement.bindLong(19, entity.syncStatus);
      }

    private void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final AnimeReactionEntity entity) {
        statement.bindLong(1, entity.animeId);
        // The boolean is stored as 1 or 0; AnimeReactionQueryCallable reads any non-zero value
        // back as true.
        final int _tmp = entity.liked ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindString(3, entity.title);
        statement.bindString(4, entity.subtitle);
        statement.bindString(5, entity.posterText);
        statement.bindString(6, entity.updateText);
        statement.bindString(7, entity.scoreText);
        statement.bindLong(8, entity.rank);
        statement.bindLong(9, entity.colorStart);
        statement.bindLong(10, entity.colorEnd);
        statement.bindString(11, entity.imageUrl);
        if (entity.imageRes == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.imageRes);
        }
        statement.bindLong(13, entity.hits);
        statement.bindLong(14, entity.localUpdatedAt);
        statement.bindLong(15, entity.syncStatus);
      }

    private void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final LibraryDeleteQueueEntity entity) {
        // Every column here except createdAt is bound as text, with no NULL handling.
        statement.bindString(1, entity.queueKey);
        statement.bindString(2, entity.targetType);
        statement.bindString(3, entity.targetId);
        statement.bindLong(4, entity.createdAt);
      }

    private void bind(@NonNull final SupportSQLiteStatement statement,
        @NonNull final OfflineCacheTaskEntity entity) {
        // Order follows the default-branch column list: identifiers, titles, status and progress,
        // paths, byte counts, error text, then the two timestamps.
        statement.bindString(1, entity.episodeId);
        statement.bindLong(2, entity.animeId);
        statement.bindString(3, entity.animeTitle);
        statement.bindString(4, entity.animeCoverUrl);
        statement.bindString(5, entity.episodeTitle);
        statement.bindLong(6, entity.status);
        statement.bindLong(7, entity.progress);
        statement.bindString(8, entity.format);
        statement.bindString(9, entity.playUrl);
        statement.bindString(10, entity.localPath);
        statement.bindLong(11, entity.totalBytes);
        // downloadedBytes goes to placeholder 12, right after totalBytes in 11.
        statement.bindLong(12, entity.downloadedBytes);
        statement.bindString(13, entity.errorMessage);
        statement.bindLong(14, entity.createdAt);
        statement.bindLong(15, entity.updatedAt);
      }
  }
