package app.ui.screens

/**
 * The app's routes: lantaTorApp shows one at a time (LantaTorAppContent draws each). Products is the
 * main scaffold with the four tabs; the others are the pages opened from it.
 */
enum class CommunityScreen {
    Products,
    /** A category list opened from a quick entry. */
    Feed,
    /** The weekly calendar. */
    Chat,
    /** The all-category filter browser. */
    History,
    /** Search. */
    Profile,
    /** The mine tab's manage pages (follows, history, likes, offline cache, settings, ...). */
    Activity,
    /** An anime's detail page. */
    Detail,
    /** A community post with its comments. */
    CommunityDetail,
    /** An anime's circle: its discussion feed. */
    CommunityCircle,
    /** The player. */
    Articles
}
