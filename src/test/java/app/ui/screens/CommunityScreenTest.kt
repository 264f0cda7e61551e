/*
 * Composes CommunityScreen or CommunityCircleContent against StandIn's server, after creating
 * accounts with StandIn.signUp and posts with RemoteCalls.postFeed, so the screen's lists can be
 * checked against what the server holds. Each test builds its state (ScreenState or
 * ListScreenState), hands it to the composable and then polls with await, which lets the main
 * thread run the composable's network results between checks. Tabs are chosen by tapping their
 * labels or by setting tabIndex and currentScreen, and state.items holds one list per tab, indexed
 * 0 to 3 here. Topics suffixed with nanoTime give a test a list holding just its own posts.
 */
package app.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The community tab and an anime's circle against the backend stand-in, signed in as fresh users. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CommunityScreenTest {
    companion object {
        /**
         * Runs once for the class, before any test instance or rule exists, so StandIn's object is
         * initialized ahead of the first composition.
         */
        @BeforeClass @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    @get:Rule
    val rule = createComposeRule()

    /**
     * Talks to the server directly, to seed posts and to read back what the screen's taps changed.
     */
    private val remote = RemoteCalls()
    /**
     * The same device id is used for seeding and by the composable, and it is passed with every
     * remote call.
     */
    private val device = "community-test"
    /**
     * A publish callback that ignores its six arguments; no test here publishes.
     */
    private val noPublish: Function6<String, String, String, List<Any>, CommunityPublishTarget?, Function2<Any, Any, Unit>, Unit> = { _, _, _, _, _, _ -> }

    private fun signUp(nickname: String) = StandIn.signUp(nickname, device)

    /**
     * Posts synchronously with the account's token; postType and animeId default to a text post
     * that is not tied to an anime.
     */
    private fun post(account: LocalAccountState, content: String, topic: String, postType: String = "text", animeId: Int = 0): FeedPostDto =
        runBlocking { remote.postFeed(FeedPostRequest(device, content, topic, postType, animeId, token = account.token)) }

    /** Waits for [done], letting the main thread run the network results meanwhile. */
    private fun await(done: () -> Boolean) {
        // After 60 seconds without done, check throws with the message timed out.
        val until = System.currentTimeMillis() + 60_000
        while (true) {
            // waitForIdle before each check runs pending recompositions and main-thread results,
            // and the 50 ms sleep gives background calls time between polls.
            rule.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(50)
        }
    }

    /**
     * Empty padding and no-op callbacks; the signed-out test composes its own screen so it can
     * count login requests.
     */
    private fun showFeed(state: ScreenState, account: LocalAccountState) =
        rule.setContent { CommunityScreen(PaddingValues(), state, account, device, {}, {}, {}, noPublish, {}) }

    @Test
    fun eachTabListsItsPostsTheListPagesAtItsEndAndAStillOpensTheViewer() {
        val author = signUp("画师")
        // 21 AI posts by one author, so the AI tab holds more than one 20-item page.
        val mine = (1..21).map { post(author, "AI作品 $it", "", "ai_image").id }
        val state = ScreenState()
        showFeed(state, author)
        // Tab 0 is shown first, and its list must load non-empty before tabs are switched.
        await { state.items[0].isLoaded() }
        assertTrue(state.items[0].items.value.isNotEmpty())

        rule.onNodeWithText("番剧").performClick()
        await { state.items[1].isLoaded() }
        val anime = state.items[1].items.value
        assertTrue(anime.map { it.content }.contains("龙脉传说这周更新的打斗做得很用心。"))
        // Every item on the anime tab is either tied to an anime or typed as one.
        assertTrue(anime.all { it.animeId > 0 || it.postType == "anime" })

        // AI图 holds the 21 new posts and the seed's one: 20 on the first page, the rest once the list nears its end.
        rule.onNodeWithText("AI图").performClick()
        await { state.items[2].isLoaded() }
        assertEquals(20, state.items[2].items.value.size)
        // The newest post, AI作品 21, must be composed before the list is scrolled.
        await { rule.onAllNodesWithText("AI作品 21").fetchSemanticsNodes().isNotEmpty() }
        // Scrolling to index 20, the first page's end, brings the list near its end so the next
        // page loads, and hasMore turns false once the rest has arrived.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(20)
        await { !state.items[2].hasMore.value }
        val ai = state.items[2].items.value
        assertTrue(ai.map { it.id }.containsAll(mine))
        // No post appears twice across the two pages.
        assertEquals(ai.size, ai.distinctBy { it.id }.size)
        assertTrue(ai.all { it.postType == "ai_image" })

        // The seed's AI post, the oldest, shows two stills: a tap on one opens the viewer at it.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(ai.size)
        // A still is a clickable node inside the seed post with no text or description of its own.
        // Index 1 picks the second of its two stills, so the viewer's counter reads 2/2.
        val still = hasClickAction() and hasAnyAncestor(hasText("大家觉得哪张好", substring = true)) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        rule.onAllNodes(still)[1].performClick()
        await { rule.onAllNodesWithText("2/2").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun likeTogglesTheCountReportSendsAndDeletingTheOwnPostRemovesIt() {
        val me = signUp("我")
        val other = signUp("别人")
        val topic = "测试${System.nanoTime() % 100000}"
        val othersPost = post(other, "别人的动态", topic)
        val myPost = post(me, "我的动态", topic)
        val state = ScreenState().apply {
            // Tab 3 lists the topic set in currentScreen, and the unique topic leaves exactly the
            // two posts made here.
            tabIndex.intValue = 3
            currentScreen.value = topic
        }
        showFeed(state, me)
        await { state.items[3].items.value.size == 2 }
        // Both like buttons must be composed before they are indexed.
        await { rule.onAllNodesWithContentDescription("点赞").fetchSemanticsNodes().size == 2 }

        // Mine is the newest, so it comes first: liking it counts one, again takes it back.
        rule.onAllNodesWithContentDescription("点赞")[0].performClick()
        // The server's like count is checked first, then the 1 on screen.
        await { runBlocking { remote.getFeedPost(myPost.id, device, me.token).likeCount } == 1 }
        rule.onNodeWithText("1").assertExists()
        rule.onAllNodesWithContentDescription("点赞")[0].performClick()
        await { runBlocking { remote.getFeedPost(myPost.id, device, me.token).likeCount } == 0 }
        await { state.items[3].items.value.first { it.id == myPost.id }.likeCount == 0 }

        // Another's post offers a report; the user's own, a delete.
        rule.onAllNodesWithContentDescription("更多")[1].performClick()
        rule.onNodeWithText("举报").performClick()
        await { rule.onAllNodesWithText("已举报").fetchSemanticsNodes().isNotEmpty() }

        rule.onAllNodesWithContentDescription("更多")[0].performClick()
        rule.onNodeWithText("删除动态").performClick()
        await { state.items[3].items.value.map { it.id } == listOf(othersPost.id) }
        rule.onNodeWithText("我的动态").assertDoesNotExist()
        // An empty token reads the deleted post, and the failure's user message says it is gone.
        val gone = runCatching { runBlocking { remote.getFeedPost(myPost.id, device, "") } }.exceptionOrNull()
        assertEquals("动态已不存在或暂不可见", gone?.toUserMessage())
    }

    @Test
    fun signedOutALikeAsksForALoginAndAFailedLikeIsRolledBack() {
        val author = signUp("作者")
        val topic = "回滚${System.nanoTime() % 100000}"
        val target = post(author, "待点赞", topic)
        val state = ScreenState().apply {
            tabIndex.intValue = 3
            currentScreen.value = topic
        }
        var logins = 0
        val account = mutableStateOf<LocalAccountState?>(null)
        // account is state, so assigning a user later recomposes the screen as signed in; logins
        // counts calls to the login callback.
        rule.setContent { CommunityScreen(PaddingValues(), state, account.value, device, { logins++ }, {}, {}, noPublish, {}) }
        await { state.items[3].items.value.isNotEmpty() }
        // Signed out, a like tap calls the login callback once.
        rule.onNodeWithText("点赞").performClick()
        assertEquals(1, logins)

        // Signed in, but the post was deleted meanwhile: the count goes up at once, then back with the server's reason.
        account.value = author
        // Deleted outside the screen, so the next like fails on the server.
        runBlocking { remote.deleteFeed(target.id, device, author.userId, author.token) }
        rule.onNodeWithText("点赞").performClick()
        await { rule.onAllNodesWithText("动态已不存在或暂不可见").fetchSemanticsNodes().isNotEmpty() }
        // The list keeps the post, with its like count and liked flag restored.
        val after = state.items[3].items.value.single()
        assertEquals(0, after.likeCount)
        assertFalse(after.isLiked)
    }

    @Test
    fun aCircleListsOnlyItsAnimesPosts() {
        val author = signUp("番友")
        val here = post(author, "星海旅人的讨论", "", "anime", 101)
        val elsewhere = post(author, "龙脉传说的讨论", "", "anime", 105)
        // The circle's list, read after loading to check which posts it holds.
        val list = ListScreenState()
        // Anime 101, titled as the circle's header should show it.
        val anime = placeholderAnime(101).copy(title = "星海旅人")
        rule.setContent {
            CommunityCircleContent(CommunityAnimeCircleState(anime), list, author, device, {}, {}, {}, {}, noPublish, {})
        }
        // Loaded and no longer loading, so the first page has arrived.
        await { list.isLoaded() && !list.isLoading.value }
        val ids = list.items.value.map { it.id }
        assertTrue(here.id in ids)
        // The post made for anime 105 is left out of this circle.
        assertFalse(elsewhere.id in ids)
        assertTrue(list.items.value.all { it.animeId == 101 })
        rule.onNodeWithText("星海旅人").assertExists()
        await { rule.onAllNodesWithText("星海旅人的讨论").fetchSemanticsNodes().isNotEmpty() }
    }
}
