/*
 * Records that an offline cache task's local file is missing by inserting a copy of the task with
 * status 4, progress reset to 0, the current time and a re-cache message.
 */
package app.ui.screens

import app.library.dao.OfflineCacheTaskEntity
import kotlinx.coroutines.CoroutineScope

class LocalFileRecacher(
    private val downloader: OfflineDownloader,
    private val entity: OfflineCacheTaskEntity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val now = System.currentTimeMillis()
        downloader.taskDao.insert(
            entity.copy(
                status = 4,
                progress = 0,
                errorMessage = "本地文件已丢失，请重新缓存",
                updatedAt = now,
            ),
        )
    }
}
