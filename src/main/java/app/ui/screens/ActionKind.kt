package app.ui.screens

/** The home page's quick entries (quickActions); CategoryActionHandler turns each into its list or page. */
enum class ActionKind { LATEST, RANKING, CALENDAR, TOP, MOVIE, ALL }
