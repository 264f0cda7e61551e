package app.ui.screens

/** Which home section a category list continues: a grid of the latest or the recommended, or a ranking. */
enum class ListCategory { Latest, Ranking, Recommend }
