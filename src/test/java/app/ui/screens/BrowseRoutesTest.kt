/*
 * Composes AllCategoryRoute, CalendarRoute or SearchRoute, one per test, each with its own state
 * object and an open callback that records cards in opened. Each test then taps texts and uses
 * waitForApp until the state or the screen shows the expected catalogue. Search history lives in
 * the shared preferences file new_lantator_search, which is cleared before each test so that
 * history assertions start from empty.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.brivivex.shop.jy.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The filter browser, the calendar and search, on the stand-in's catalogue. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowseRoutesTest {
    /**
     * Read when the test instance is built, so StandIn's object is initialized before any test
     * body composes a route.
     */
    private val server = StandIn.server

    @get:Rule
    val rule = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Cards passed to a route's open callback, in order; the filter test asserts on its single
     * entry.
     */
    private val opened = mutableListOf<AnimeCardUi>()

    @Before
    fun clearHistory() {
        // commit rather than apply, so the clear is written at once, before loadSearchHistory
        // reads the file.
        context.getSharedPreferences("new_lantator_search", 0).edit().clear().commit()
    }

    @Test
    fun twoFiltersNarrowTheListToTheMatchingAnime() {
        val state = DialogState()
        rule.setContent { AllCategoryRoute(state, {}, { opened += it }) }
        // Filters are tapped only after the first load has set lastKey and pendingItem. The list
        // must hold more than three titles, so that the later narrowing to three and then two
        // titles is a real change.
        rule.waitForApp("the first page") { state.lastKey != null && state.pendingItem.value != null }
        assertTrue(state.filterTab.value.size > 3)

        rule.onNodeWithText("科幻").performScrollTo().performClick()
        // waitForIdle lets the click's recomposition run before the filtered titles are polled.
        rule.waitForIdle()
        rule.waitForApp("the 科幻 page") { titles(state) == setOf("星海旅人", "机甲纪元", "深海回声") }
        rule.onNodeWithText("连载").performScrollTo().performClick()
        rule.waitForIdle()
        rule.waitForApp("the 科幻 and 连载 page") { titles(state) == setOf("星海旅人", "深海回声") }

        rule.onNodeWithText("星海旅人").performClick()
        // Tapping a title hands its card to the open callback, and 101 is the id the catalogue
        // gives 星海旅人.
        assertEquals(101, opened.single().id)
    }

    /**
     * Compared as a set, so the assertions ignore the order in which filterTab lists the titles.
     */
    private fun titles(state: DialogState) = state.filterTab.value.map { it.title }.toSet()

    @Test
    fun theCalendarShowsEachWeekdaysAnime() {
        val state = DraftState()
        rule.setContent { CalendarRoute(state, {}, { opened += it }) }
        // Seven entries, one per weekday, must be loaded before any day tab is tapped.
        rule.waitForApp("the week") { state.content.value.size == 7 }

        for ((day, title) in listOf("周三" to "风之剑士", "周一" to "星海旅人", "周六" to "深海回声")) {
            rule.onNodeWithText(day).performClick()
            rule.waitForIdle()
            rule.waitForApp("$day's list") { rule.shows(title) }
        }
        rule.onNodeWithText("周日").performClick()
        // 周日 has no titles in this catalogue, so the route shows its empty text.
        rule.waitForApp("an empty day") { rule.shows("今天暂无更新") }
    }

    @Test
    fun aSearchListsMatchesAndIsKeptInTheHistoryButABlankQueryDoesNotSearch() {
        val state = SearchState()
        rule.setContent { SearchRoute(state, {}, { opened += it }) }

        // Blank: nothing is searched or kept.
        rule.onNode(hasSetTextAction()).performTextInput("   ")
        rule.onNodeWithText("搜索").performClick()
        rule.waitForIdle()
        // A whitespace-only query leaves query empty and the history view shown, and nothing is
        // saved.
        assertTrue(state.showHistory && state.query.isEmpty())
        assertEquals(emptyList<String>(), loadSearchHistory(context))

        rule.onNode(hasSetTextAction()).performTextReplacement("星海")
        rule.onNodeWithText("搜索").performClick()
        rule.waitForApp("the results") { rule.shows("星海旅人") }
        assertEquals(listOf("星海"), loadSearchHistory(context))

        // Back on the history, the query is a chip that searches it again.
        rule.onNodeWithContentDescription("清除").performClick()
        rule.waitForApp("the history") { rule.shows("搜索历史") }
        // The chip's text, clear of its × (whose touch target reaches over the short chip's middle).
        rule.onNodeWithText("星海").performTouchInput { click(percentOffset(0.2f, 0.5f)) }
        rule.waitForApp("the results again") { rule.shows("星海旅人") }
    }

    @Test
    fun aQueryWithNoMatchShowsTheEmptyState() {
        val state = SearchState()
        rule.setContent { SearchRoute(state, {}, { opened += it }) }
        rule.onNode(hasSetTextAction()).performTextInput("不存在的片名")
        rule.onNodeWithText("搜索").performClick()
        // A query that matches no title yields the empty-state text.
        rule.waitForApp("the empty state") { rule.shows("没有找到相关影片") }
    }
}
