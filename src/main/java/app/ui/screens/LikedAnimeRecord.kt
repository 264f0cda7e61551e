/*
 * Pairs an anime id with optional card data and update time.
 */
package app.ui.screens

data class LikedAnimeRecord(
    val animeId: Int,
    val anime: AnimeCardUi?,
    @JvmField
    val updatedAt: Long
)
