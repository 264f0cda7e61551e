package app.ui.screens

/**
 * The app's routes: lantaTorApp shows one at a time (LantaTorAppContent draws each). Products is the
 * main scaffold with the four tabs; the others are the pages opened from it. [order] is a page's
 * depth: moving to a deeper page slides forward, to a shallower one back (StateUpdater version 2).
 */
enum class CommunityScreen(val order: Int) {
    Products(0),
    /** A category list opened from a quick entry. */
    Feed(1),
    /** The weekly calendar. */
    Chat(1),
    /** The all-category filter browser. */
    History(1),
    /** Search. */
    Profile(1),
    /** The mine tab's manage pages (follows, history, likes, offline cache, settings, ...). */
    Activity(1),
    /** An anime's detail page. */
    Detail(2),
    /** A community post with its comments. */
    CommunityDetail(5),
    /** An anime's circle: its discussion feed. */
    CommunityCircle(4),
    /** The player. */
    Articles(3)
}
