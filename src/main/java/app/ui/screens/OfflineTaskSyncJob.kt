/*
 * Queues offline downloads for episodes of one anime. Each distinct episode with no finished local
 * file gets its stored task reset, or a new task created, with status 0. The task is saved through
 * the DAO and then handed to the downloader, and one time value stamps every write in the run.
 */
package app.ui.screens

import app.library.dao.OfflineCacheTaskEntity
import com.brivivex.shop.jy.data.remote.EpisodeDto
import java.io.File

/** 离线缓存任务 Job：批量入队。 */
internal class OfflineTaskSyncJob(
    private val episodes: List<EpisodeDto>,
    private val manager: OfflineDownloader,
    private val anime: AnimeCardUi,
    private val time: Long
) {
    suspend fun run() {
        // distinctBy keeps the first episode per id, so duplicates are queued once.
        episodes.distinctBy { it.id }.forEach { episode ->
            val task = manager.taskDao.findByEpisodeId(episode.id)
            // A task counts as done only with status 3, a non-blank path and an existing file, so
            // a deleted file triggers a new download.
            val isCompleted = task?.status == 3 &&
                task.localPath.isNotBlank() &&
                File(task.localPath).exists()
            if (!isCompleted) {
                // For an existing task, a non-zero imageRes becomes the cover as text, otherwise
                // imageUrl is used. New tasks always use imageUrl.
                val cover = task
                    ?.let { _ ->
                        anime.imageRes?.let { if (it == 0) null else it }?.toString().orEmpty()
                            .ifBlank { anime.imageUrl }
                    }?.ifBlank { anime.imageUrl } ?: anime.imageUrl
                val nextTask = if (task != null) {
                    // copy keeps unlisted fields such as createdAt while clearing progress, paths
                    // and errors.
                    task.copy(
                        animeId = anime.id,
                        animeTitle = anime.title,
                        animeCoverUrl = cover,
                        episodeTitle = episodeDisplayTitle(episode),
                        status = 0,
                        progress = 0,
                        format = "",
                        playUrl = "",
                        localPath = "",
                        totalBytes = 0L,
                        downloadedBytes = 0L,
                        errorMessage = "",
                        updatedAt = time
                    )
                } else {
                    OfflineCacheTaskEntity(
                        episodeId = episode.id,
                        animeId = anime.id,
                        animeTitle = anime.title,
                        animeCoverUrl = anime.imageUrl,
                        episodeTitle = episodeDisplayTitle(episode),
                        status = 0,
                        progress = 0,
                        format = "",
                        playUrl = "",
                        localPath = "",
                        totalBytes = 0L,
                        downloadedBytes = 0L,
                        errorMessage = "",
                        createdAt = time,
                        updatedAt = time
                    )
                }
                manager.taskDao.insert(nextTask)
                manager.enqueue(nextTask)
            }
        }
    }
}
