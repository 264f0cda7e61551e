/*
 * Implements LibraryDao on one LocalLibraryDatabase_Impl for five tables: followed anime, watch
 * history, anime reactions, a queue of pending library deletes and offline cache tasks. Observe
 * methods acquire a fixed SELECT and wrap a row-mapping callable in CoroutinesRoom.createFlow
 * keyed to one table, so each emits again after writes to that table. Write and lookup methods
 * hand a callable to CoroutinesRoom.execute, and bulk inserts share insertAll, which wraps one
 * adapter's insert in an explicit transaction. The constructor builds every adapter and statement
 * the callables read.
 */
package app.library.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.brivivex.shop.jy.data.local.LibraryDao;
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase_Impl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public final class LibraryDaos implements LibraryDao {
  /**
   * The five insert adapters differ only in the index passed to MultiEntityInsertAdapter, 0 to 4;
   * the aliases below pair each index with an entity name.
   */
  public final MultiEntityInsertAdapter insertAdapter1;

  public final MultiEntityInsertAdapter insertAdapter2;

  public final MultiEntityInsertAdapter insertAdapter3;

  public final MultiEntityInsertAdapter insertAdapter4;

  public final MultiEntityInsertAdapter insertAdapter5;

  /**
   * The seven delete statements also differ only by index, and the field number does not match it:
   * statementAdapter1 gets 3 while statementAdapter5 gets 0.
   */
  public final DeleteQueryStatement statementAdapter1;

  public final DeleteQueryStatement statementAdapter2;

  public final DeleteQueryStatement statementAdapter3;

  public final DeleteQueryStatement statementAdapter4;

  public final DeleteQueryStatement statementAdapter5;

  public final DeleteQueryStatement statementAdapter6;

  public final DeleteQueryStatement statementAdapter7;

  /**
   * The database every query, flow and transaction here runs on; getDb returns it and the
   * callables reach it through this field.
   */
  public final LocalLibraryDatabase_Impl database;

  // The names that the callables read: the database, and each adapter by its table or statement.
  public final LocalLibraryDatabase_Impl __db;

  public final MultiEntityInsertAdapter __insertAdapterOfFollowAnimeEntity;

  public final MultiEntityInsertAdapter __insertAdapterOfWatchHistoryEntity;

  public final MultiEntityInsertAdapter __insertAdapterOfAnimeReactionEntity;

  public final MultiEntityInsertAdapter __insertAdapterOfLibraryDeleteQueueEntity;

  public final MultiEntityInsertAdapter __insertAdapterOfOfflineCacheTaskEntity;

  public final DeleteQueryStatement __preparedStmtOfDeleteFollowById;

  public final DeleteQueryStatement __preparedStmtOfDeleteHistoryByKey;

  public final DeleteQueryStatement deleteByIntStatement;

  public final DeleteQueryStatement clearAllStatement;

  public final DeleteQueryStatement deleteAllStatement;

  public final DeleteQueryStatement deleteByStringStatement;

  public final DeleteQueryStatement deleteByNameStatement;

  public LibraryDaos(final LocalLibraryDatabase_Impl __db) {
    this.database = __db;
    this.insertAdapter1 = new MultiEntityInsertAdapter(__db, 0);
    this.insertAdapter2 = new MultiEntityInsertAdapter(__db, 1);
    this.insertAdapter3 = new MultiEntityInsertAdapter(__db, 2);
    this.insertAdapter4 = new MultiEntityInsertAdapter(__db, 3);
    this.insertAdapter5 = new MultiEntityInsertAdapter(__db, 4);
    this.statementAdapter1 = new DeleteQueryStatement(__db, 3);
    this.statementAdapter2 = new DeleteQueryStatement(__db, 4);
    this.statementAdapter3 = new DeleteQueryStatement(__db, 5);
    this.statementAdapter4 = new DeleteQueryStatement(__db, 6);
    this.statementAdapter5 = new DeleteQueryStatement(__db, 0);
    this.statementAdapter6 = new DeleteQueryStatement(__db, 1);
    this.statementAdapter7 = new DeleteQueryStatement(__db, 2);
    this.__db = __db;
    // Each alias is assigned after the adapter it copies, as Java rejects reading a final field
    // before it is set; each alias is the same object as its numbered field, e.g.
    // __preparedStmtOfDeleteFollowById is statementAdapter1, built with index 3.
    this.__insertAdapterOfFollowAnimeEntity = insertAdapter1;
    this.__insertAdapterOfWatchHistoryEntity = insertAdapter2;
    this.__insertAdapterOfAnimeReactionEntity = insertAdapter3;
    this.__insertAdapterOfLibraryDeleteQueueEntity = insertAdapter4;
    this.__insertAdapterOfOfflineCacheTaskEntity = insertAdapter5;
    this.__preparedStmtOfDeleteFollowById = statementAdapter1;
    this.__preparedStmtOfDeleteHistoryByKey = statementAdapter2;
    this.deleteByIntStatement = statementAdapter3;
    this.clearAllStatement = statementAdapter4;
    this.deleteAllStatement = statementAdapter5;
    this.deleteByStringStatement = statementAdapter6;
    this.deleteByNameStatement = statementAdapter7;
  }

  @Override
  public RoomDatabase getDb() {
    return database;
  }

  @Override
  public Flow<List<FollowAnimeEntity>> observeFollowAnime() {
    // Newest first by localUpdatedAt; nothing is bound, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM follow_anime ORDER BY localUpdatedAt DESC", 0);
    // false runs the read outside a transaction, and the table array lists what to watch: a write
    // to follow_anime re-runs the callable and emits a new list.
    return CoroutinesRoom.createFlow(database, false, new String[] {"follow_anime"}, new FollowAnimeQueryCallable(this, _statement));
  }

  @Override
  public Object insertFollowAnime(final FollowAnimeEntity entity, final Continuation<? super Unit> $completion) {
    // true wraps the insert in a transaction; the Object result and $completion follow the Kotlin
    // suspend-call convention.
    return CoroutinesRoom.execute(database, true, new InsertFollowAnimeCallable(this, entity), $completion);
  }

  @Override
  public Object insertAllFollowAnime(final List<FollowAnimeEntity> entities, final Continuation<? super Unit> $completion) {
    return insertAll(__insertAdapterOfFollowAnimeEntity, entities, $completion);
  }

  @Override
  public Object deleteFollowAnime(final int animeId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DeleteByIdCallable(this, animeId), $completion);
  }

  @Override
  public Flow<List<WatchHistoryEntity>> observeWatchHistory() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM watch_history ORDER BY updatedAt DESC", 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"watch_history"}, new WatchHistoryQueryCallable(this, _statement));
  }

  @Override
  public Object insertAllOfflineTask(final List<WatchHistoryEntity> entities, final Continuation<? super Unit> $completion) {
    return insertAll(__insertAdapterOfWatchHistoryEntity, entities, $completion);
  }

  @Override
  public Object deleteHistory(final String episodeId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DeleteByKeyCallable(this, episodeId), $completion);
  }

  @Override
  public Object deleteHistoryByAnime(final int animeId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DeleteByIntCallable(this, animeId), $completion);
  }

  @Override
  public Flow<List<AnimeReactionEntity>> observeLikedAnime() {
    // Only rows with liked = 1 are emitted; any other value of liked keeps a row out of this flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM anime_reaction WHERE liked = 1", 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"anime_reaction"}, new AnimeReactionQueryCallable(this, _statement));
  }

  @Override
  public Object applyLikePreference(final AnimeReactionEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new InsertReactionCallable(this, entity), $completion);
  }

  @Override
  public Object insertAllLikedAnime(final List<AnimeReactionEntity> entities, final Continuation<? super Unit> $completion) {
    return insertAll(__insertAdapterOfAnimeReactionEntity, entities, $completion);
  }

  @Override
  public Flow<List<LibraryDeleteQueueEntity>> observePendingDeletes() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM library_delete_queue ORDER BY createdAt DESC", 0);
    // QueueEntryList owns this statement from here on and releases it in finalize.
    return CoroutinesRoom.createFlow(database, false, new String[] {"library_delete_queue"}, new QueueEntryList(this, _statement));
  }

  @Override
  public Object insertDeleteQueue(final LibraryDeleteQueueEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new InsertQueueCallable(this, entity), $completion);
  }

  @Override
  public Object deletePendingDelete(final String queueKey, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DeleteByStringCallable(this, queueKey), $completion);
  }

  @Override
  public Flow<List<OfflineCacheTaskEntity>> observeAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_cache_task ORDER BY updatedAt DESC", 0);
    // EpisodeList takes over the statement, keeps it across the flow's re-runs and releases it in
    // finalize.
    return CoroutinesRoom.createFlow(database, false, new String[] {"offline_cache_task"}, new EpisodeList(this, _statement));
  }

  @Override
  public Object deleteByEpisodeId(final String episodeId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new DeleteByNameCallable(this, episodeId), $completion);
  }

  @Override
  public Object findByEpisodeId(final String episodeId, final Continuation<? super OfflineCacheTaskEntity> $completion) {
    // One placeholder, so the argument count is 1; LIMIT 1 means at most one row reaches
    // EpisodeSingle.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_cache_task WHERE episodeId = ? LIMIT 1", 1);
    // Bind positions start at 1, matching the single placeholder.
    _statement.bindString(1, episodeId);
    // false skips the transaction for this read; the cancellation signal lets execute cancel the
    // query with the calling coroutine, and EpisodeSingle releases the statement when done.
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new EpisodeSingle(this, _statement), $completion);
  }

  @Override
  public Object insert(final OfflineCacheTaskEntity entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new InsertHistoryCallable(this, entity), $completion);
  }

  /** Inserts (or replaces) all the rows through one adapter in a single transaction. */
  private Object insertAll(final MultiEntityInsertAdapter adapter, final List<?> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, () -> {
      // One explicit transaction around the whole list, so either every entity is written or none
      // is.
      __db.beginTransaction();
      try {
        adapter.insert(entities);
        // Marked successful only after insert returns; if insert throws, this line is skipped and
        // endTransaction rolls the whole batch back.
        __db.setTransactionSuccessful();
        // Unit.INSTANCE is the value the Kotlin caller receives from a Unit-returning suspend
        // function.
        return Unit.INSTANCE;
      } finally {
        // In finally so the transaction is closed on both paths; it commits only if
        // setTransactionSuccessful ran.
        __db.endTransaction();
      }
    }, $completion);
  }
}
