package app.library.dao

/**
 * Position and duration are milliseconds; imageRes is nullable, so a row may carry no bundled
 * image.
 */
data class WatchHistoryEntity(
    val episodeId: String,
    val animeId: Int,
    val title: String,
    val subtitle: String,
    val posterText: String,
    val updateText: String,
    val scoreText: String,
    val rank: Int,
    val colorStart: Long,
    val colorEnd: Long,
    val imageUrl: String,
    val imageRes: Int?,
    val hits: Int,
    val episodeTitle: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long,
    val localUpdatedAt: Long,
    val syncStatus: Int,
)
