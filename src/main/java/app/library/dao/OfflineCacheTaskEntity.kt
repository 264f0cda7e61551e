/*
 * Holds the state of one offline caching task for an episode as an immutable value with plain Java
 * fields.
 */
package app.library.dao

/**
 * Every field is a val, so a changed status or byte count means building a new instance with
 * copy().
 */
data class OfflineCacheTaskEntity(
    @JvmField
    val episodeId: String,
    @JvmField
    val animeId: Int,
    @JvmField
    val animeTitle: String,
    @JvmField
    val animeCoverUrl: String,
    @JvmField
    val episodeTitle: String,
    @JvmField
    val status: Int,
    @JvmField
    val progress: Int,
    @JvmField
    val format: String,
    @JvmField
    val playUrl: String,
    @JvmField
    val localPath: String,
    @JvmField
    val totalBytes: Long,
    @JvmField
    val downloadedBytes: Long,
    @JvmField
    val errorMessage: String,
    @JvmField
    val createdAt: Long,
    @JvmField
    val updatedAt: Long,
)
