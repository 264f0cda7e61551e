package app.library.dao

/**
 * Liked flag alongside the anime's display fields; syncStatus is a raw Int code.
 */
data class AnimeReactionEntity(
    val animeId: Int,
    val liked: Boolean,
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
    val localUpdatedAt: Long,
    val syncStatus: Int,
)
