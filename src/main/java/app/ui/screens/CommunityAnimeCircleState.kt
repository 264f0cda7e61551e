/*
 * Data class holding a single AnimeInfo, with equality and copy generated from it.
 */
package app.ui.screens

data class CommunityAnimeCircleState(
    val anime: AnimeInfo,
)
