package app.ui.screens

import app.library.dao.OfflineCacheTaskEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class DownloadTask(
    private val task: OfflineCacheTaskEntity,
    private val manager: OfflineDownloader
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            // The list that enqueued this task may be older than the row: a task finished since then
            // is not downloaded again (its directory would be cleared below).
            if (manager.taskDao.findByEpisodeId(task.episodeId)?.status == 3) return
            // A task in status 1 or 2 has its directory cleared first, so the download starts
            // without leftover files.
            if (task.status == 1 || task.status == 2) cleanup()
            manager.download(task)
        } catch (e: CancellationException) {
            // Cancellation is caught so partial files get removed. It is not rethrown.
            cleanup()
        } finally {
            // Runs on success, failure or cancel, so the episode's jobs entry never outlives this
            // coroutine.
            manager.jobs.remove(task.episodeId)
        }
    }

    private fun cleanup() {
        // A blank localPath falls back to the task's cache directory.
        manager.cleanupDirectory(task.localPath.ifBlank { manager.cacheDirFor(task).absolutePath })
    }
}
