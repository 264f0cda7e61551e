package app.ui.screens

/** An episode as the fullscreen episode panel shows it: its id and the label on its cell. */
data class EpisodeUi(val id: String, val number: String)
