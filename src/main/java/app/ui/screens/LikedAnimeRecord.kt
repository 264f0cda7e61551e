package app.ui.screens

/**
 * anime is nullable, so a record can exist with only its animeId.
 */
internal data class LikedAnimeRecord(
    val animeId: Int,
    val anime: AnimeInfo?,
    val updatedAt: Long
)
