/*
 * Composes DiagnosticsPage on its own and checks that each row shows what StandIn.server returns
 * to direct RemoteCalls requests. The rule's MainThreadTestDispatcher runs the page's coroutines
 * on the main thread. waitFor polls for a text by substring, and showRow scrolls the lazy list to
 * a key so that row is composed. The second test composes the page inside StandIn.whileStopped,
 * then retests after that block has returned.
 */
package app.ui.screens

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainThreadTestDispatcher
import com.brivivex.shop.jy.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The service check runs each check against the server and shows its result. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServiceCheckTest {
    init { StandIn.server }

    // The app's coroutines go on on the main thread, as on a device (see MainThreadTestDispatcher).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createComposeRule(MainThreadTestDispatcher())

    /**
     * Substring match, because the result texts embed counts; the limit is 30 s.
     */
    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls the lazy list to the item with this key, so the row exists before it is asserted.
     */
    private fun showRow(name: String) = rule.onNode(hasScrollToKeyAction()).performScrollToKey(name)

    @Test
    fun eachCheckShowsWhatTheServerAnswered() {
        // The expected counts are fetched first, so the page's texts can be built from them.
        val categories = runBlocking { RemoteCalls().categories() }.size
        val feed = runBlocking { RemoteCalls().feedListDefault(1, 5, "recommend", "test-device") }.items.size
        rule.setContent { DiagnosticsPage(LocalAccountState(), "test-device") }
        // 上次检测 appears once a run has finished.
        waitFor("上次检测")
        rule.onNodeWithText("分类 $categories 个").assertExists()
        showRow("社区动态")
        rule.onNodeWithText("返回 $feed 条").assertExists()
        // A guest gets the eight public checks, all passed; the sync check is a VIP's.
        showRow("diagnostics_summary")
        rule.onNodeWithText("通过").assertExists()
        // Exactly two nodes read "8": the passed count and the total, meaning all eight checks
        // passed.
        assertEquals(2, rule.onAllNodesWithText("8").fetchSemanticsNodes().size) // passed and total
    }

    @Test
    fun aStoppedServerShowsEachCheckFailedAndARetestRecovers() {
        // The page is composed and runs while the server is stopped, so every check fails.
        StandIn.whileStopped {
            rule.setContent { DiagnosticsPage(LocalAccountState(), "test-device") }
            waitFor("上次检测")
            rule.onAllNodesWithText("无法连接服务器", substring = true).onFirst().assertExists()
            // Exactly one node reads "0": the passed count.
            assertEquals(1, rule.onAllNodesWithText("0").fetchSemanticsNodes().size) // none passed
        }
        // Outside the block the server answers again, and the retest runs against it.
        rule.onNodeWithText("重新检测").performClick()
        // The retest is done when no failure text is left and the button is back.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("无法连接服务器", substring = true).fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithText("重新检测").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("分类 ${runBlocking { RemoteCalls().categories() }.size} 个").assertExists()
    }
}
