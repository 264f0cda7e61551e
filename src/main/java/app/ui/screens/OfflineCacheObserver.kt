/*
 * Watches the offline_cache_task table, newest `updatedAt` first. Each emitted list of tasks is
 * handed to `DanmakuListCollector`, built with the repository and 1. Room flows do not complete on
 * their own, so `observe` suspends until its coroutine is cancelled.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.library.dao.EpisodeList
import kotlinx.coroutines.CoroutineScope

internal class OfflineCacheObserver(
    private val repository: OfflineDownloader
) {
    suspend fun observe(scope: CoroutineScope) {
        val dao = repository.taskDao
        // The query takes zero bind arguments.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM offline_cache_task ORDER BY updatedAt DESC", 0)
        // Emits again whenever the offline_cache_task table changes
        val tasks = CoroutinesRoom.createFlow(dao.db, false, arrayOf("offline_cache_task"), EpisodeList(dao, query))
        tasks.collect(DanmakuListCollector(repository, 1))
    }
}
