package app.ui.screens

/**
 * Equality and hashing depend only on anime.
 */
internal data class CommunityAnimeCircleState(
    val anime: AnimeInfo,
)
