/*
 * Drives MainActivity from launch against whatever StandIn.server returns. The expected title and
 * episode count are fetched with RemoteCalls first, then the rank tab, the detail page, the follow
 * and the way back are walked in that order. waitFor polls for up to 60 s for any node whose text
 * contains the given string, so each step waits until the asynchronous load shows it.
 */
package app.ui.screens

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From the app's start: an anime tapped on the rank tab opens its detail, and a follow there is kept. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailFromAppTest {
    init { StandIn.server }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = app.waitUntil(60_000) { app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anAnimeTappedOnTheRankTabOpensItsDetailWhereItCanBeFollowed() {
        // The first ranked item is read from the server, so the test needs no fixed title.
        val top = runBlocking { RemoteCalls().rankList(1, 30, null, "total") }.items.first()
        val episodes = runBlocking { RemoteCalls().episodes(top.id) }.sources.first().episodes
        app.onNodeWithText("排行").performClick()
        waitFor(top.title)
        app.onNodeWithText(top.title).performClick()

        // The detail page of that anime, loaded from the server (its episode count).
        waitFor("全${episodes.size}话")
        app.onNodeWithText(top.title).assertExists()
        app.onNodeWithText("加入追番").performClick()
        waitFor("已追番")
        // A second SyncRepository on the app context reads the stored follow, and polling allows
        // for a write that lands later.
        val library = SyncRepository(app.activity.applicationContext)
        app.waitUntil(60_000) { library.isFavorite(top.id) }

        app.onNodeWithContentDescription("返回").performClick()
        waitFor("日榜")
    }
}
