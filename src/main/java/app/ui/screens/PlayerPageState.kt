/*
 * Carries the player screen's opening data: anime, episode and episode list, intro, resume
 * position, counts, tab, highlight and offline flag.
 */
package app.ui.screens

data class PlayerPageState(val anime: AnimeCardUi, val episodeId: String, val episodeTitle: String, val episodes: List<com.brivivex.shop.jy.data.remote.EpisodeDto>, val intro: String, val resumePositionMs: Long, val likeCount: Int, val followCount: Int, val initialTab: Int = 0, val highlight: UiMarker? = null, val fromOfflineCache: Boolean = false)
