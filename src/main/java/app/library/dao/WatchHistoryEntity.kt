/*
 * Holds one watch history record: the anime's display fields plus the episode's title, position
 * and duration.
 */
package app.library.dao

/**
 * Every field is a val exposed as a Java field, so updates go through copy(). imageRes alone may
 * be null, and positionMs and durationMs are both Long.
 */
data class WatchHistoryEntity(
    @JvmField
    val episodeId: String,
    @JvmField
    val animeId: Int,
    @JvmField
    val title: String,
    @JvmField
    val subtitle: String,
    @JvmField
    val posterText: String,
    @JvmField
    val updateText: String,
    @JvmField
    val scoreText: String,
    @JvmField
    val rank: Int,
    @JvmField
    val colorStart: Long,
    @JvmField
    val colorEnd: Long,
    @JvmField
    val imageUrl: String,
    @JvmField
    val imageRes: Int?,
    @JvmField
    val hits: Int,
    @JvmField
    val episodeTitle: String,
    @JvmField
    val positionMs: Long,
    @JvmField
    val durationMs: Long,
    @JvmField
    val updatedAt: Long,
    @JvmField
    val localUpdatedAt: Long,
    @JvmField
    val syncStatus: Int,
)
