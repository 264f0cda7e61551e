package app.ui.screens

import app.library.dao.OfflineCacheTaskEntity
import kotlinx.coroutines.launch

internal class ActionDispatcher(private val kind: Int, private val viewModel: OfflineDownloader) :
    (OfflineCacheTaskEntity) -> Unit {
    override fun invoke(task: OfflineCacheTaskEntity) {
        // Kind 0 retries the task. Every other value deletes it directly, without launching a
        // coroutine.
        when (kind) {
            0 -> {
                // Runs the task again on the downloader's own scope
                viewModel.scope.launch { viewModel.retryTask(task) }
            }
            else -> viewModel.delete(task)
        }
    }
}
