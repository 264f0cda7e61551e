/*
 * Deletes one episode's offline cache: it marks the episode id in deletingIds, cancels and waits
 * for any running job for that episode, removes the cache directory and then deletes the task row.
 * The id stays marked until 300 ms after the work ends, whether it succeeds or throws.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.DeleteByNameCallable
import app.library.dao.OfflineCacheTaskEntity
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class CacheClearJob(
    private val database: OfflineDownloader,
    private val request: OfflineCacheTaskEntity,
) {
    suspend fun run() {
        val episodeId = request.episodeId
        // The id is marked before the running job is cancelled, so it stays marked for the whole
        // teardown.
        database.deletingIds.add(episodeId)
        try {
            // cancelAndJoin waits for the removed job to finish, so the directory is not cleaned
            // while that job may still be writing to it.
            database.jobs.remove(episodeId)?.cancelAndJoin()
            // A blank stored path falls back to the directory computed from the request.
            val dir = request.localPath.ifBlank { database.cacheDirFor(request).absolutePath }
            database.cleanupDirectory(dir)
            val taskDao = database.taskDao
            // Passing true runs the delete callable inside a Room transaction.
            CoroutinesRoom.execute(taskDao.db, true, DeleteByNameCallable(taskDao, episodeId))
        } catch (e: Throwable) {
            // NonCancellable lets the delay and unmarking still run when the failure is itself a
            // cancellation.
            withContext(NonCancellable) { delay(300) }
            database.deletingIds.remove(episodeId)
            throw e
        }
        withContext(NonCancellable) { delay(300) }
        database.deletingIds.remove(episodeId)
    }
}
