/*
 * Composes communityDetailScreen by itself, with a real RemoteCalls against StandIn.server, and
 * checks each user action both on screen and on the server. Each test signs up new accounts and
 * creates its post and comments through RemoteCalls before show() composes the page. The page's
 * callbacks record changed posts in updates and deleted ones in deleted, and the tests assert on
 * both. The rule's dispatcher runs the app's coroutines on the main thread, so await alternates
 * waitForIdle with its check to let network results land. serverComments reads back what the
 * server stored.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.MainThreadTestDispatcher
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedCommentPostRequest
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A post's detail page with the real repository against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PostDetailTest {
    companion object {
        /**
         * Runs once before any test in the class, starting the server before any request is made.
         */
        @BeforeClass @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    // The app's coroutines go on on the main thread, as on a device (see MainThreadTestDispatcher).
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createComposeRule(MainThreadTestDispatcher())

    private val remote = RemoteCalls()
    /**
     * Device id sent with every request in this class.
     */
    private val device = "detail-test"
    /**
     * Each post the page reports as changed, in order; tests read the last one for counts and like
     * state.
     */
    private val updates = mutableListOf<FeedPostDto>()
    /**
     * Each post the page reports as deleted.
     */
    private val deleted = mutableListOf<FeedPostDto>()

    private fun signUp(nickname: String) = StandIn.signUp(nickname, device)

    /**
     * Created with the account's token, so the account is the post's author.
     */
    private fun post(account: LocalAccountState, content: String): FeedPostDto =
        runBlocking { remote.postFeed(FeedPostRequest(device, content, token = account.token)) }

    private fun comment(account: LocalAccountState, post: FeedPostDto, content: String): FeedCommentDto =
        runBlocking { remote.postFeedComment(post.id, FeedCommentPostRequest(device, content, userId = account.userId, token = account.token)) }

    /**
     * Page 1 of up to 50 comments, newest first, enough to see every comment these tests make.
     */
    private fun serverComments(post: FeedPostDto): List<FeedCommentDto> = runBlocking { remote.feedComments(post.id, 1, 50, "new", device, "").items }

    /** Waits for [done], letting the main thread run the network results meanwhile. */
    private fun await(done: () -> Boolean) {
        // Polls for up to 60 s; check throws when the time is up.
        val until = System.currentTimeMillis() + 60_000
        while (true) {
            // Idling first lets the main thread apply pending results before each check.
            rule.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(50)
        }
    }

    /**
     * The unmerged tree finds text inside merged nodes, such as a button's label.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun show(post: FeedPostDto, account: LocalAccountState, logins: () -> Unit = {}) = rule.setContent {
        // Callbacks in order: login requests go to logins, changed posts to updates, deleted posts
        // to deleted.
        communityDetailScreen(post, account, device, {}, logins, {}, { updates += it }, { deleted += it }, {})
    }

    /**
     * Scrolls the list until a node with the text is composed. It throws if none is found, which
     * await absorbs through runCatching.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text))

    @Test
    fun commentsLoadTwentyAPageAndTheRestAtTheListsEnd() {
        val author = signUp("楼主")
        val target = post(author, "分页的动态")
        (1..25).forEach { comment(author, target, "第${it}条") }
        show(target, author)
        await { shows("评论 25") }
        // Newest first: the first page holds 第25条 to 第6条; the list's end asks for the rest.
        rule.onNodeWithText("最新").performClick()
        await { shows("第25条") }
        // Page 1 holds 第25条 to 第6条. Scrolling to its end loads 第5条 to 第1条, so this retries until
        // 第1条 exists.
        await { runCatching { scrollTo("第1条") }.isSuccess }
        // After all 25 comments, the list ends with its bottom marker.
        scrollTo("已经到底了")
        assertTrue(shows("已经到底了"))
    }

    @Test
    fun aCommentAndAReplyShowAtOnceAndABlankCommentIsNotSent() {
        val author = signUp("作者")
        val me = signUp("读者")
        val target = post(author, "等评论的动态")
        var logins = 0
        show(target, me) { logins++ }
        await { shows("还没有评论，留下第一句看法吧") }

        // Sending with the box empty must post nothing.
        rule.onNodeWithText("发送").performClick()
        rule.waitForIdle()
        assertTrue(serverComments(target).isEmpty())

        rule.onNode(hasSetTextAction() and hasText("说点什么...")).performTextInput("第一句看法")
        rule.onNodeWithText("发送").performClick()
        // The page reports the post with commentCount 1 as soon as the comment shows.
        await { shows("第一句看法") && updates.lastOrNull()?.commentCount == 1 }
        assertEquals(listOf("第一句看法"), serverComments(target).map { it.content })

        // Reply on the only comment, whose author is 读者.
        rule.onAllNodesWithText("回复")[0].performClick()
        // The reply box's hint names the comment's author.
        rule.onNode(hasSetTextAction() and hasText("回复 @读者")).performTextInput("同意楼上")
        // The reply's own 发送, under the comment (the toolbar's comes first).
        rule.onAllNodesWithText("发送")[1].performClick()
        await { shows("同意楼上") && updates.last().commentCount == 2 }
        // The reply is stored under its comment, not as a second top-level comment.
        assertEquals(listOf("同意楼上"), serverComments(target).single().replies.map { it.content })

        // The post's own like counts too.
        rule.onAllNodesWithContentDescription("点赞")[0].performClick()
        // The server's like count is 1, and the page reports the post as liked.
        await { runBlocking { remote.getFeedPost(target.id, device, me.token).likeCount } == 1 && updates.last().isLiked }
        // A signed-in user is never sent to log in.
        assertEquals(0, logins)
    }

    @Test
    fun aCommentIsLikedReportedBlockedOrDeletedAndTheOwnPostDeleted() {
        val me = signUp("博主")
        val other = signUp("路人")
        val target = post(me, "我的动态")
        val mine = comment(me, target, "我自己的评论")
        val theirs = comment(other, target, "路人的评论")
        show(target, me)
        // The first page (最热) is in first: an answer that came after 最新's would replace its list.
        await { shows("评论 2") }
        rule.onNodeWithText("最新").performClick()
        await { shows("路人的评论") && shows("我自己的评论") }

        // Newest first: the passer-by's comment, then the user's own.
        rule.onAllNodesWithContentDescription("点赞评论")[0].performClick()
        // The first like button belongs to the passer-by's comment, the newest, so that comment's
        // count becomes 1.
        await { serverComments(target).first { it.id == theirs.id }.likeCount == 1 }
        await { shows("1") }

        // The first actions menu is still the passer-by's comment.
        rule.onAllNodesWithContentDescription("评论操作")[0].performClick()
        rule.onNodeWithText("举报").performClick()
        await { shows("已举报") }

        rule.onAllNodesWithContentDescription("评论操作")[0].performClick()
        rule.onNodeWithText("屏蔽这条评论").performClick()
        // Blocking hides the comment locally and stores its id in shared preferences.
        await { !shows("路人的评论") }
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("new_lantator_comment_drafts", Context.MODE_PRIVATE)
        assertEquals(theirs.id.toString(), prefs.getString("blocked_feed_comment_ids", ""))

        // With the passer-by's comment hidden, the first actions menu is now the user's own
        // comment.
        rule.onAllNodesWithContentDescription("评论操作")[0].performClick()
        rule.onNodeWithText("删除评论").performClick()
        await { !shows("我自己的评论") }
        // Blocking stays local: the server still has the passer-by's comment, while the deleted
        // one is gone.
        assertEquals(listOf(theirs.id), serverComments(target).map { it.id })
        assertTrue(mine.id !in serverComments(target).map { it.id })

        // 更多 opens the post's own menu.
        rule.onAllNodesWithContentDescription("更多")[0].performClick()
        rule.onNodeWithText("删除动态").performClick()
        // The deleted callback gets exactly this post, once.
        await { deleted.map { it.id } == listOf(target.id) }
        // Fetching the deleted post fails; toUserMessage turns that failure into the page's text.
        val gone = runCatching { runBlocking { remote.getFeedPost(target.id, device, "") } }.exceptionOrNull()
        assertEquals("动态已不存在或暂不可见", gone?.toUserMessage())
    }
}
