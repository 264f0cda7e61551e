/*
 * Checks the ranking screen against StandIn.server in two classes. RankScreenTest drives
 * MainActivity's rank tab. It compares the first three titles on screen with what
 * RemoteCalls.rankList returns for the same category and period, and uses their on-screen tops to
 * check their order. RankPageTest composes the screen on its own and takes the RankViewModel from
 * the activity's ViewModelProvider. It then edits that view model's page state directly to set up
 * paging and failure cases before checking both the screen and the state.
 */
package app.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.lifecycle.ViewModelProvider
import app.lantator.remote.RemoteCalls
import app.rank.RankPageState
import app.rank.RankQuery
import app.rank.loadFirstPage
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.ui.rank.RankViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RankScreenTest {
    /**
     * StandIn.server is touched while the instance is built, before the rule starts the activity.
     */
    init {
        StandIn.server
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to 60 s until some node carries exactly this text.
     */
    private fun waitFor(text: String) = app.waitUntil(60_000) { app.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The first titles of a ranking on screen are the stand-in's, top to bottom. */
    private fun assertShownInOrder(category: String?, period: String) {
        // Page 1 of 30 rows for the same filters; only the first three titles are compared.
        val expected = runBlocking { RemoteCalls().rankList(1, 30, category, period) }.items.take(3).map { it.title }
        // Only the top title is awaited; waitForIdle then lets the other rows settle before their
        // bounds are read.
        waitFor(expected[0])
        app.waitForIdle()
        val tops = expected.map { app.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        // The order holds when the tops are already ascending: [100, 180, 260] equals its sorted
        // copy.
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun theRankTabListsTheRankingOfTheSelectedCategoryAndPeriod() {
        app.onNodeWithText("排行").performClick()
        assertShownInOrder(null, "total")
        // 日榜 selects the "day" period, which the expected query uses.
        app.onNodeWithText("日榜").performClick()
        assertShownInOrder(null, "day")
        // The period stays when the category changes.
        app.onNodeWithText("电影").performClick()
        assertShownInOrder("电影", "day")
        // 最新 is expected to clear the category and select the "latest" period.
        app.onNodeWithText("最新").performClick()
        assertShownInOrder(null, "latest")
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RankPageTest {
    init {
        StandIn.server
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Set by the screen's open callback to the last card that was opened.
     */
    private var opened: AnimeCardUi? = null

    /** The screen's own view model (the one viewModel() finds in the activity), loaded by then. */
    private fun showRankScreen(): RankViewModel {
        // Only the last callback is observed; the padding, counters and other callbacks are empty.
        rule.setContent { rankScreen(PaddingValues(), 0, 0, {}, {}, { opened = it }) }
        // With the same owner and class, the provider returns the instance that viewModel() in the
        // screen created, so state edits here reach the screen.
        val viewModel = ViewModelProvider(rule.activity)[RankViewModel::class.java]
        // Page 0 counts as loaded once it has rows.
        rule.waitUntil(60_000) { viewModel.uiState.value.pages[0].items.isNotEmpty() }
        return viewModel
    }

    @Test
    fun scrollingToTheEndOfAFullPageLoadsTheNextPageOnce() {
        val viewModel = showRankScreen()
        // A full first page (30 rows) with more to come, as a longer catalogue would answer.
        val first = viewModel.listState.value.pages[0]
        // Pads page 0 to 30 rows with copies of its first item. With 12 real rows, the copies get
        // ids 9001–9018 and ranks 13–30; the range is 1..(30 − size) because minus binds tighter
        // than the range operator.
        val full = first.items + (1..30 - first.items.size).map { first.items[0].copy(id = 9000 + it, rank = first.items.size + it) }
        // Page 1 with hasMore set means reaching the footer should request page 2; runOnIdle
        // applies the edit on the UI thread.
        rule.runOnIdle { viewModel.updateItem(0) { it.copy(items = full, page = 1, hasMore = true) } }
        var loads = 0
        // Unconfined runs the collector in the emitting thread, so each change of the flag is seen
        // as it happens.
        val watch = CoroutineScope(Dispatchers.Unconfined)
        // distinctUntilChanged makes each change from false to true count once, so loads counts
        // the started loads.
        watch.launch { viewModel.uiState.map { it.pages[0].isLoadingMore }.distinctUntilChanged().collect { if (it) loads++ } }

        // The last scrollable node is taken to be the ranking list.
        val list = rule.onAllNodes(hasScrollToKeyAction()).onLast()
        list.performScrollToKey("rank_footer_0")
        rule.waitForIdle()
        // page becomes 2 once the response for page 2 has been applied.
        rule.waitUntil(60_000) { viewModel.uiState.value.pages[0].page == 2 }
        // Page 2 of the stand-in's short ranking is empty and last: the rows stay, the end shows.
        val page = viewModel.uiState.value.pages[0]
        assertEquals(30, page.items.size)
        // An empty last page ends paging: more is expected neither now nor later.
        assertFalse(page.hasMore || page.isLoadingMore)
        // Scrolling to the first row and back brings the footer into view again; with hasMore
        // false, this must not start another load.
        list.performScrollToKey("rank_0_${full[0].id}")
        list.performScrollToKey("rank_footer_0")
        rule.onNodeWithText("没有更多了").assertExists()
        rule.waitForIdle()
        watch.cancel()
        // Only one load across both visits to the footer.
        assertEquals(1, loads)
    }

    @Test
    fun aFailedLoadShowsItsMessageAndRetryLoadsTheRankingThatOpensAnEntry() {
        val viewModel = showRankScreen()
        // The stand-in refuses a period it doesn't rank; its message replaces the list.
        rule.runOnIdle { viewModel.updateItem(0) { RankPageState(isLoading = false) } }
        // Loaded directly with a "year" period, so the server's error text replaces the list.
        runBlocking { loadFirstPage(viewModel, RankQuery(period = "year"), 0) }
        rule.onNodeWithText("不支持的榜单周期").assertExists()

        rule.onNodeWithText("重试").performClick()
        // Retry is expected to load the "total" ranking with no category; its top entry is fetched
        // for comparison.
        val top = runBlocking { RemoteCalls().rankList(1, 30, null, "total") }.items[0]
        rule.waitUntil(60_000) { rule.onAllNodesWithText(top.title).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(top.title).performClick()
        // Clicking the title hands that card to the open callback; it is compared by id and title.
        assertEquals(top.id, opened?.id)
        assertEquals(top.title, opened?.title)
    }
}
