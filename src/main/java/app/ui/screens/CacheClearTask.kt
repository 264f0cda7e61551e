package app.ui.screens

import androidx.room.CoroutinesRoom

import app.library.dao.ClearAllCallable as ClearCacheCallable

/**
 * Clears the cache through the DAO's own database, suspending until the statement finishes.
 */
private class CacheClearTask(
    private val database: SyncRepository,
) {
    suspend fun run() {
        val dao = database.dao
        // Runs the DAO statement inside a Room transaction
        CoroutinesRoom.execute(dao.db, true, ClearCacheCallable(dao))
    }
}
