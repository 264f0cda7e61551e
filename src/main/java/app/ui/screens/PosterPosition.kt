package app.ui.screens

/** What a poster card's corner badge shows: the latest episode (Update) or the score (Score). */
enum class PosterPosition { Update, Score }
