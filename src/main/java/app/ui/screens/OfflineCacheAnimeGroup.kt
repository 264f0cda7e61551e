package app.ui.screens

/**
 * One anime's cache tasks, grouped by animeId with its title and cover.
 */
private data class OfflineCacheAnimeGroup(
    val animeId: Int,
    val animeTitle: String,
    val animeCoverUrl: String,
    val tasks: List<OfflineCacheTask>,
)
