/*
 * Resets a cache task so it can download again: it stops the running job, clears the task's files,
 * wipes the progress and stream fields, stores the reset row and queues the task again.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.InsertHistoryCallable
import app.library.dao.OfflineCacheTaskEntity
import kotlinx.coroutines.cancelAndJoin

internal suspend fun OfflineDownloader.retryTask(task: OfflineCacheTaskEntity) {
        deletingIds.remove(task.episodeId)
        // This is awaited before cleanup so the old job cannot keep writing into the directory
        // being cleared.
        jobs.remove(task.episodeId)?.cancelAndJoin()
        val cacheDir = task.localPath.ifBlank { cacheDirFor(task).absolutePath }
        cleanupDirectory(cacheDir)
        val updated = task.copy(
            progress = 0,
            format = "",
            playUrl = "",
            localPath = "",
            totalBytes = 0,
            downloadedBytes = 0,
            errorMessage = "",
            updatedAt = System.currentTimeMillis(),
        )
        CoroutinesRoom.execute(taskDao.db, true, InsertHistoryCallable(taskDao, updated))
        enqueue(updated)
    }
