package com.brivivex.shop.jy.data.local

import androidx.room.RoomDatabase
import app.library.dao.AnimeReactionEntity
import app.library.dao.FollowAnimeEntity
import app.library.dao.LibraryDeleteQueueEntity
import app.library.dao.OfflineCacheTaskEntity
import app.library.dao.WatchHistoryEntity
import kotlinx.coroutines.flow.Flow

/**
 * The library's DAO: the queries and writes that SyncRepository and the offline cache call.
 * app.library.dao.LibraryDaos implements it over the generated-style callables (no annotation
 * processor), so the names follow the callers. The observe flows emit again on every change of
 * their table.
 */
interface LibraryDao {
    val db: RoomDatabase

    /** Follows, most recently changed first. */
    fun observeFollowAnime(): Flow<List<FollowAnimeEntity>>

    suspend fun insertFollowAnime(entity: FollowAnimeEntity)

    suspend fun insertAllFollowAnime(entities: List<FollowAnimeEntity>)

    suspend fun deleteFollowAnime(animeId: Int)

    /** Watch history, newest first. */
    fun observeWatchHistory(): Flow<List<WatchHistoryEntity>>

    /** Writes watch_history rows (named like InsertOfflineTaskCallable, which does the same). */
    suspend fun insertAllOfflineTask(entities: List<WatchHistoryEntity>)

    suspend fun deleteHistory(episodeId: String)

    suspend fun deleteHistoryByAnime(animeId: Int)

    /** Reactions with liked = 1; an unlike is stored as a row with liked = 0. */
    fun observeLikedAnime(): Flow<List<AnimeReactionEntity>>

    suspend fun applyLikePreference(entity: AnimeReactionEntity)

    suspend fun insertAllLikedAnime(entities: List<AnimeReactionEntity>)

    /** Local deletes that the next sync still has to send. */
    fun observePendingDeletes(): Flow<List<LibraryDeleteQueueEntity>>

    suspend fun insertDeleteQueue(entity: LibraryDeleteQueueEntity)

    suspend fun deletePendingDelete(queueKey: String)

    /** Offline cache tasks, newest first. */
    fun observeAll(): Flow<List<OfflineCacheTaskEntity>>

    suspend fun deleteByEpisodeId(episodeId: String)

    /** The offline task of an episode, or null. */
    suspend fun findByEpisodeId(episodeId: String): OfflineCacheTaskEntity?

    /** Writes an offline task; a row of the same episode is replaced. */
    suspend fun insert(entity: OfflineCacheTaskEntity)
}
