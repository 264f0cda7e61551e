package app.ui.screens

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.local.OfflineCacheTasksCallable
import kotlinx.coroutines.CoroutineScope

internal class OfflineCacheObserver(
    private val repository: OfflineCacheRepository
) {
    suspend fun observe(scope: CoroutineScope) {
        val dao = repository.dao
        // Sorted newest first by updatedAt; the 0 means the query has no bound arguments.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM offline_cache_task ORDER BY updatedAt DESC", 0)
        // Emits again whenever the offline_cache_task table changes
        val tasks = CoroutinesRoom.createFlow(dao.db, false, arrayOf("offline_cache_task"), OfflineCacheTasksCallable(dao, query))
        // collect suspends until the flow ends or the calling coroutine is cancelled.
        A1.r(tasks, OfflineCacheTaskTransform(3, null)).collect(OfflineCacheTaskCollector(repository, 1))
    }
}
