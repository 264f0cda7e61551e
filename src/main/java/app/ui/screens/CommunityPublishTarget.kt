/*
 * Holds an anime with one episode's id and title; equality compares all three fields.
 */
package app.ui.screens

data class CommunityPublishTarget(
    val anime: AnimeInfo,
    val episodeId: String,
    val episodeTitle: String
)
