/*
 * Pairs an anime card with an updatedAt timestamp; anime is exposed as a plain JVM field.
 */
package app.ui.screens

data class LibraryAnimeRecord(
    @JvmField
    val anime: AnimeCardUi,
    val updatedAt: Long
)
