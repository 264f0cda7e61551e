/*
 * Maps a task to one action chosen by kind: kind 0 retries it through the downloader in a
 * coroutine, and any other kind deletes it at once.
 */
package app.ui.screens

import app.library.dao.OfflineCacheTaskEntity
import kotlinx.coroutines.launch

internal class ActionDispatcher(private val kind: Int, private val downloader: OfflineDownloader) :
    (OfflineCacheTaskEntity) -> Unit {
    override fun invoke(task: OfflineCacheTaskEntity) {
        when (kind) {
            0 -> {
                // Runs the task again on the downloader's own scope
                downloader.scope.launch { downloader.retryTask(task) }
            }
            else -> downloader.delete(task)
        }
    }
}
