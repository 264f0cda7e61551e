package app.ui.screens

/** The files name the anime card both ways. */
typealias AnimeInfo = AnimeCardUi
