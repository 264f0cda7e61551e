/*
 * Groups one anime's title and cover with its offline cache tasks.
 */
package app.ui.screens

import app.library.dao.OfflineCacheTaskEntity

data class OfflineCacheAnimeGroup(
    val animeId: Int,
    val animeTitle: String,
    val animeCoverUrl: String,
    @JvmField val tasks: List<OfflineCacheTaskEntity>,
)
