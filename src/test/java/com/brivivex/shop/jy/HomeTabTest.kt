package com.brivivex.shop.jy

import android.app.Application
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.lifecycle.ViewModelProvider
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.ui.home.HomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From MainActivity against the stand-in server: the home tab, its channels, its snapshot and its category lists. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTabTest {
    init { StandIn.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val catalogue = setOf("星海旅人", "风之剑士", "樱花学园日常", "机甲纪元", "龙脉传说", "猫咖物语", "深海回声", "时空邮差", "月下约定", "迷雾侦探 剧场版", "云端之城", "极光远征", "纸飞机之夏")

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun shown(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** The anime titles on screen in order, those after the text [after] when it is given. */
    private fun titles(after: String? = null): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        return texts.drop(if (after == null) 0 else texts.indexOf(after) + 1).filter { it in catalogue }.distinct()
    }

    private val remote = RemoteCalls()

    /** The first three titles the server lists in [order]. */
    private fun serverOrder(order: String) = runBlocking { remote.animeListDefault(1, 3, order = order).items.map { it.title } }

    /** The vertical list of the channel on screen. */
    private fun channelList() = rule.onAllNodes(hasScrollToKeyAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()

    @Test
    fun homeShowsTheStandInsBannersAndSections() {
        waitForText("星海旅人") // the first banner
        assertTrue(shown("1/3"))
        channelList().performScrollToKey("latest")
        waitForText("迷雾侦探 剧场版") // the newest title leads the home page's latest
        channelList().performScrollToKey("ranking")
        waitForText("热播排行")
        assertEquals(runBlocking { remote.rankList(1, 1, null, "total").items.single().title }, titles(after = "热播排行").first())
        channelList().performScrollToKey("recommend")
        waitForText("推荐番剧")
        assertEquals("时空邮差", titles(after = "推荐番剧").first())
    }

    @Test
    fun switchingChannelLoadsItsFeedAndLoadMoreAppendsTheNextPage() {
        waitForText("星海旅人")
        rule.onNodeWithText("电影").performClick()
        waitForText("极光远征")
        // Only films: the channel's own feed, not the home page's lists.
        assertTrue(titles().isNotEmpty() && setOf("月下约定", "迷雾侦探 剧场版", "云端之城", "极光远征").containsAll(titles()))

        // "全部" pages twelve at a time: the thirteenth title comes with the next page, at the end of the list.
        rule.onNodeWithText("全部").performClick()
        waitForText("新番放送")
        assertFalse(shown("纸飞机之夏"))
        channelList().performScrollToKey("load_more_0")
        waitForText("纸飞机之夏")
        channelList().performScrollToKey("load_more_0")
        waitForText("已经到底了")
    }

    @Test
    fun theSnapshotIsShownBeforeTheNetworkAnswersOnTheNextStart() {
        waitForText("星海旅人")
        // The application the home's view model keeps its snapshot with.
        val app = ViewModelProvider(rule.activity)[HomeViewModel::class.java].getApplication<Application>()
        rule.waitUntil(10_000) { app.getSharedPreferences("home_cache_v1", 0).contains("snapshot") }
        // The next start: its view model shows the saved home at once and refreshes it in the background.
        val next = HomeViewModel(app).uiState.value
        assertEquals(listOf(101, 105, 109), next.banners.map { it.id })
        assertTrue(next.isRefreshing)
        assertFalse(next.isLoading)
    }

    @Test
    fun aQuickEntryOpensItsListAndASortTabReordersIt() {
        waitForText("星海旅人")
        rule.onAllNodesWithText("新番放送", useUnmergedTree = true)[0].performClick()
        waitForText("最热")
        val newest = serverOrder("latest")
        val mostWatched = serverOrder("hits")
        rule.waitUntil(10_000) { titles().take(3) == newest }
        rule.onNodeWithText("最热").performClick()
        rule.waitUntil(10_000) { titles().take(3) == mostWatched }
    }
}
