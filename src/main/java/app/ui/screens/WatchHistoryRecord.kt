/*
 * Records playback position, duration and update time for one episode.
 */
package app.ui.screens

data class WatchHistoryRecord(
    val anime: AnimeCardUi,
    val episodeId: String,
    val episodeTitle: String,
    val positionMs: Long,
    val durationMs: Long,
    @JvmField
    val updatedAt: Long,
)
