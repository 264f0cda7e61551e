/*
 * Tells Room's open helper how to build, drop, open and check a five-table library schema at
 * version 5. On a new file, createAllTables builds the tables and writes the identity hash, and
 * then onCreate runs the registered create callbacks. A destructive migration goes through
 * dropAllTables instead. Each open first hands the live connection to the database object and
 * starts its invalidation tracker, and only then runs the open callbacks. onValidateSchema builds
 * the expected layout of each table in code, compares it with what the file holds and reports the
 * first table that differs.
 */
package app.library.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.brivivex.shop.jy.data.local.LocalLibraryDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class LibraryDatabaseDelegate extends RoomOpenHelper.Delegate {
    /**
     * The database object this delegate serves. Its static accessors supply the callback lists and
     * receive the opened connection.
     */
    public final LocalLibraryDatabase_Impl database;

    public LibraryDatabaseDelegate(final LocalLibraryDatabase_Impl database) {
        // 5 is the schema version given to the base delegate. The open helper compares it with the
        // version stored in the file to decide whether migrations run.
        super(5);
        this.database = database;
    }

    /**
     * Every table statement uses IF NOT EXISTS, so running this against a file that already holds
     * a table leaves that table as it is instead of failing.
     */
    @Override
    public final void createAllTables(final SupportSQLiteDatabase db) {
        // follow_anime is keyed by the integer animeId, so there is one row per anime. imageRes is
        // its only column that may hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `follow_anime` (`animeId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `posterText` TEXT NOT NULL, `updateText` TEXT NOT NULL, `scoreText` TEXT NOT NULL, `rank` INTEGER NOT NULL, `colorStart` INTEGER NOT NULL, `colorEnd` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageRes` INTEGER, `hits` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `localUpdatedAt` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL, PRIMARY KEY(`animeId`))");
        // watch_history is keyed by the text episodeId, so a second row for the same episode
        // collides with the first. animeId is a plain column here, so many episodes can share one
        // anime.
        db.execSQL("CREATE TABLE IF NOT EXISTS `watch_history` (`episodeId` TEXT NOT NULL, `animeId` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `posterText` TEXT NOT NULL, `updateText` TEXT NOT NULL, `scoreText` TEXT NOT NULL, `rank` INTEGER NOT NULL, `colorStart` INTEGER NOT NULL, `colorEnd` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageRes` INTEGER, `hits` INTEGER NOT NULL, `episodeTitle` TEXT NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `localUpdatedAt` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))");
        // anime_reaction has follow_anime's layout with liked in place of createdAt, and it also
        // keeps one row per animeId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `anime_reaction` (`animeId` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `posterText` TEXT NOT NULL, `updateText` TEXT NOT NULL, `scoreText` TEXT NOT NULL, `rank` INTEGER NOT NULL, `colorStart` INTEGER NOT NULL, `colorEnd` INTEGER NOT NULL, `imageUrl` TEXT NOT NULL, `imageRes` INTEGER, `hits` INTEGER NOT NULL, `localUpdatedAt` INTEGER NOT NULL, `syncStatus` INTEGER NOT NULL, PRIMARY KEY(`animeId`))");
        // All four queue columns are NOT NULL, and queueKey alone is the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `library_delete_queue` (`queueKey` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`queueKey`))");
        // offline_cache_task is keyed by episodeId and, unlike the first three tables, has no
        // nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `offline_cache_task` (`episodeId` TEXT NOT NULL, `animeId` INTEGER NOT NULL, `animeTitle` TEXT NOT NULL, `animeCoverUrl` TEXT NOT NULL, `episodeTitle` TEXT NOT NULL, `status` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `format` TEXT NOT NULL, `playUrl` TEXT NOT NULL, `localPath` TEXT NOT NULL, `totalBytes` INTEGER NOT NULL, `downloadedBytes` INTEGER NOT NULL, `errorMessage` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))");
        // Room's bookkeeping table is created here so that the hash row below has a table to go
        // into.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE at a fixed id keeps exactly one hash row, however often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df33cccfd51acdb999051d8f6d368a0e')");
    }

    /**
     * Drops the five user tables but not room_master_table. IF EXISTS lets this run on a file that
     * lacks some of them.
     */
    @Override
    public final void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `follow_anime`");
        db.execSQL("DROP TABLE IF EXISTS `watch_history`");
        db.execSQL("DROP TABLE IF EXISTS `anime_reaction`");
        db.execSQL("DROP TABLE IF EXISTS `library_delete_queue`");
        db.execSQL("DROP TABLE IF EXISTS `offline_cache_task`");
        // The destructive-migration callbacks run only after every drop, so they see a file with
        // no user tables. A null list skips the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = LocalLibraryDatabase_Impl.getDropCallbacks(this.database);
        if (_callbacks != null) {
            for (final RoomDatabase.Callback _callback : _callbacks) {
                _callback.onDestructiveMigration(db);
            }
        }
    }

    /**
     * Runs the registered create callbacks. By the time this is reached the tables are already
     * built, so a callback can write to them.
     */
    @Override
    public final void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = LocalLibraryDatabase_Impl.getCreateCallbacks(this.database);
        if (_callbacks != null) {
            for (final RoomDatabase.Callback _callback : _callbacks) {
                _callback.onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(final SupportSQLiteDatabase db) {
        // The connection is stored on the database object first, so the tracker setup and the
        // callbacks below work against an open file.
        LocalLibraryDatabase_Impl.setDatabase(this.database, db);
        // Room's change tracking is started on this connection before the user's open callbacks
        // run.
        this.database.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = LocalLibraryDatabase_Impl.getOpenCallbacks(this.database);
        if (_callbacks != null) {
            for (final RoomDatabase.Callback _callback : _callbacks) {
                _callback.onOpen(db);
            }
        }
    }

    /**
     * Runs before any migration step and removes Room's full-text-search sync triggers. None of
     * the five tables created above is a full-text table.
     */
    @Override
    public final void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Does nothing after migrations run.
     */
    @Override
    public final void onPostMigrate(final SupportSQLiteDatabase db) {
    }

    /**
     * Checks the tables in a fixed order and returns at the first mismatch. A file that is wrong
     * in both follow_anime and watch_history therefore reports only follow_anime.
     */
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The map is sized for follow_anime's 15 columns. The Column arguments are name, SQL type,
        // not-null flag, primary-key position and default value. Position 1 marks the single key
        // column and 0 marks any other column.
        final HashMap<String, TableInfo.Column> _columnsFollowAnime = new HashMap<String, TableInfo.Column>(15);
        _columnsFollowAnime.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("posterText", new TableInfo.Column("posterText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("updateText", new TableInfo.Column("updateText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("scoreText", new TableInfo.Column("scoreText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("colorStart", new TableInfo.Column("colorStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("colorEnd", new TableInfo.Column("colorEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the bare INTEGER declaration of imageRes. Setting it to true
        // without changing the CREATE statement would make every check of this table fail.
        _columnsFollowAnime.put("imageRes", new TableInfo.Column("imageRes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("hits", new TableInfo.Column("hits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("localUpdatedAt", new TableInfo.Column("localUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowAnime.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These sets are empty because the CREATE statement declares no foreign keys or indices.
        // TableInfo.equals compares them too, so an extra index found in the file also counts as a
        // mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowAnime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowAnime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollowAnime = new TableInfo("follow_anime", _columnsFollowAnime, _foreignKeysFollowAnime, _indicesFollowAnime);
        // Reads the schema the file actually holds under this name. A missing table reads back
        // with no columns, which then fails the comparison.
        final TableInfo _existingFollowAnime = TableInfo.read(db, "follow_anime");
        if (!_infoFollowAnime.equals(_existingFollowAnime)) {
            // The message names the table and its entity class, then prints the expected and found
            // layouts so the differing column can be spotted.
            return new RoomOpenHelper.ValidationResult(false, "follow_anime(com.brivivex.shop.jy.data.local.FollowAnimeEntity).\n Expected:\n" + _infoFollowAnime + "\n Found:\n" + _existingFollowAnime);
        }
        // 19 columns: follow_anime's 15 without createdAt gives 14, plus episodeId, episodeTitle,
        // positionMs, durationMs and updatedAt.
        final HashMap<String, TableInfo.Column> _columnsWatchHistory = new HashMap<String, TableInfo.Column>(19);
        // episodeId has key position 1. animeId's 0 shows it is not part of the key, even though
        // it is NOT NULL.
        _columnsWatchHistory.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("posterText", new TableInfo.Column("posterText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("updateText", new TableInfo.Column("updateText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("scoreText", new TableInfo.Column("scoreText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("colorStart", new TableInfo.Column("colorStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("colorEnd", new TableInfo.Column("colorEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("imageRes", new TableInfo.Column("imageRes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("hits", new TableInfo.Column("hits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("positionMs", new TableInfo.Column("positionMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("durationMs", new TableInfo.Column("durationMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("localUpdatedAt", new TableInfo.Column("localUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWatchHistory.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWatchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWatchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWatchHistory = new TableInfo("watch_history", _columnsWatchHistory, _foreignKeysWatchHistory, _indicesWatchHistory);
        // If an installed file's watch_history lacked durationMs, the read would return 18 columns
        // against the expected 19. equals would fail, and the result would name watch_history.
        final TableInfo _existingWatchHistory = TableInfo.read(db, "watch_history");
        if (!_infoWatchHistory.equals(_existingWatchHistory)) {
            return new RoomOpenHelper.ValidationResult(false, "watch_history(com.brivivex.shop.jy.data.local.WatchHistoryEntity).\n Expected:\n" + _infoWatchHistory + "\n Found:\n" + _existingWatchHistory);
        }
        // The same 15-column shape as follow_anime, with liked in place of createdAt. Only
        // imageRes passes false.
        final HashMap<String, TableInfo.Column> _columnsAnimeReaction = new HashMap<String, TableInfo.Column>(15);
        _columnsAnimeReaction.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("posterText", new TableInfo.Column("posterText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("updateText", new TableInfo.Column("updateText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("scoreText", new TableInfo.Column("scoreText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("colorStart", new TableInfo.Column("colorStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("colorEnd", new TableInfo.Column("colorEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("imageRes", new TableInfo.Column("imageRes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("hits", new TableInfo.Column("hits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("localUpdatedAt", new TableInfo.Column("localUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnimeReaction.put("syncStatus", new TableInfo.Column("syncStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnimeReaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnimeReaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnimeReaction = new TableInfo("anime_reaction", _columnsAnimeReaction, _foreignKeysAnimeReaction, _indicesAnimeReaction);
        final TableInfo _existingAnimeReaction = TableInfo.read(db, "anime_reaction");
        if (!_infoAnimeReaction.equals(_existingAnimeReaction)) {
            return new RoomOpenHelper.ValidationResult(false, "anime_reaction(com.brivivex.shop.jy.data.local.AnimeReactionEntity).\n Expected:\n" + _infoAnimeReaction + "\n Found:\n" + _existingAnimeReaction);
        }
        // The queue has four columns, all required, with queueKey at key position 1.
        final HashMap<String, TableInfo.Column> _columnsLibraryDeleteQueue = new HashMap<String, TableInfo.Column>(4);
        _columnsLibraryDeleteQueue.put("queueKey", new TableInfo.Column("queueKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDeleteQueue.put("targetType", new TableInfo.Column("targetType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDeleteQueue.put("targetId", new TableInfo.Column("targetId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLibraryDeleteQueue.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLibraryDeleteQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLibraryDeleteQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLibraryDeleteQueue = new TableInfo("library_delete_queue", _columnsLibraryDeleteQueue, _foreignKeysLibraryDeleteQueue, _indicesLibraryDeleteQueue);
        final TableInfo _existingLibraryDeleteQueue = TableInfo.read(db, "library_delete_queue");
        if (!_infoLibraryDeleteQueue.equals(_existingLibraryDeleteQueue)) {
            return new RoomOpenHelper.ValidationResult(false, "library_delete_queue(com.brivivex.shop.jy.data.local.LibraryDeleteQueueEntity).\n Expected:\n" + _infoLibraryDeleteQueue + "\n Found:\n" + _existingLibraryDeleteQueue);
        }
        // 15 columns, every one NOT NULL, so no Column in this map passes false for its not-null
        // flag.
        final HashMap<String, TableInfo.Column> _columnsOfflineCacheTask = new HashMap<String, TableInfo.Column>(15);
        _columnsOfflineCacheTask.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("animeId", new TableInfo.Column("animeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("animeTitle", new TableInfo.Column("animeTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("animeCoverUrl", new TableInfo.Column("animeCoverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("episodeTitle", new TableInfo.Column("episodeTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("format", new TableInfo.Column("format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("playUrl", new TableInfo.Column("playUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("downloadedBytes", new TableInfo.Column("downloadedBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOfflineCacheTask.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCacheTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineCacheTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineCacheTask = new TableInfo("offline_cache_task", _columnsOfflineCacheTask, _foreignKeysOfflineCacheTask, _indicesOfflineCacheTask);
        // This table is checked last, so its mismatch is reported only when the four tables before
        // it all match.
        final TableInfo _existingOfflineCacheTask = TableInfo.read(db, "offline_cache_task");
        if (!_infoOfflineCacheTask.equals(_existingOfflineCacheTask)) {
            return new RoomOpenHelper.ValidationResult(false, "offline_cache_task(com.brivivex.shop.jy.data.local.OfflineCacheTaskEntity).\n Expected:\n" + _infoOfflineCacheTask + "\n Found:\n" + _existingOfflineCacheTask);
        }
        // Reached only when all five tables match. The message is null because there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
