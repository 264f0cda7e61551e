/*
 * Launches MainActivity under Robolectric and, for each of three home entries, taps it, waits for
 * a text that only its page shows, presses back and waits for that text to go and for 全部分类 to show
 * again. StandIn.server is read in init, which runs before the rule's field is built, so its
 * object is initialized before the activity starts.
 */
package app.ui.screens

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From the app's start: the home's entries open the filter browser, the calendar and search, and back closes each. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseFromAppTest {
    init { StandIn.server }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    private fun shows(text: String) = app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theHomesEntriesOpenTheFilterBrowserTheCalendarAndSearchAndBackClosesEach() {
        app.waitUntil(60_000) { shows("全部分类") }
        for ((entry, page) in listOf("全部分类" to "排序", "追番日历" to "周日", "搜索番剧、电影" to "搜索历史")) {
            // The first node with the entry's text is tapped, since the text may match more than
            // one node.
            app.onAllNodesWithText(entry)[0].performClick()
            app.waitUntil(60_000) { shows(page) }
            // Back goes through the activity's dispatcher on the UI thread, because that
            // dispatcher must be called from the main thread.
            app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
            app.waitUntil(60_000) { !shows(page) && shows("全部分类") }
        }
    }
}
