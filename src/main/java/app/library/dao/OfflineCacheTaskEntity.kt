package app.library.dao

/**
 * One offline download task; sizes are in bytes, and status is a raw Int code.
 */
data class OfflineCacheTaskEntity(
    val episodeId: String,
    val animeId: Int,
    val animeTitle: String,
    val animeCoverUrl: String,
    val episodeTitle: String,
    val status: Int,
    val progress: Int,
    val format: String,
    val playUrl: String,
    val localPath: String,
    val totalBytes: Long,
    val downloadedBytes: Long,
    val errorMessage: String,
    val createdAt: Long,
    val updatedAt: Long,
)
