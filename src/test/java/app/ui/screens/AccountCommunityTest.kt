/*
 * Drives the notification list and the my-posts, my-comments and my-danmaku pages through Compose
 * UI tests under Robolectric. Accounts and content are set up directly through RemoteCalls against
 * StandIn.server before the UI opens. signUp registers a fresh account, commentedPost has a second
 * new user comment on that account's post, and saveAccount stores the account so MainActivity
 * starts signed in. await polls a condition for up to a minute, and tap waits for a text before
 * clicking it. After each UI step the tests check the server's view through unread or a list call.
 */
package app.ui.screens

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.DanmakuPostRequest
import com.brivivex.shop.jy.data.remote.FeedCommentPostRequest
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Notifications and my posts, comments and danmaku, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AccountCommunityTest {
    private val server = StandIn.server

    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val remote = RemoteCalls()
    private val device = "notify-test"

    private fun signUp(nickname: String): LocalAccountState = runBlocking {
        val email = "n${System.nanoTime()}@example.test"
        remote.sendEmailCode(email, "register")
        val user = remote.accountRegister(device, email, "secret1", "", nickname, server.emailCode(email))
        // Builds the LocalAccountState the app stores from the server's reply, keeping the email
        // the server was given.
        LocalAccountState(userId = user.id, email = email, nickname = user.nickname, token = user.token)
    }

    /**
     * The unmerged tree also finds texts that sit inside merged nodes, such as a row's or button's
     * label.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun await(done: () -> Boolean) {
        // A 60-second deadline; when it passes, the check's message lists every text on screen.
        val until = System.currentTimeMillis() + 60_000
        while (!done()) {
            // On a timeout, the texts on screen.
            check(System.currentTimeMillis() < until) { "timed out: " + rule.onAllNodes(hasText("", substring = true), true).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text) } }
            Thread.sleep(50)
            // The launch screen's minimum time runs on the main looper and Compose's clock; past it, the
            // clocks are left alone (advancing them while a network answer lands can run a frame off the main thread).
            if (shows("LantaTor")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                rule.mainClock.advanceTimeBy(50)
            }
            // Lets composition and pending main-thread work settle before the condition is read
            // again.
            rule.waitForIdle()
        }
    }

    private fun tap(text: String) {
        await { shows(text) }
        // When the text appears more than once, the first match is clicked.
        rule.onAllNodesWithText(text, useUnmergedTree = true)[0].performClick()
    }

    /**
     * Reads the first page of up to 20 notifications straight from the server, bypassing the UI.
     */
    private fun unread(account: LocalAccountState) = runBlocking { remote.accountNotifications(device, account.token, 1, 20, false) }

    /** [author] gets a comment on a post of theirs from another user; returns the post. */
    private fun commentedPost(author: LocalAccountState): FeedPostDto = runBlocking {
        val post = remote.postFeed(FeedPostRequest(device, "今晚一起追新番", "", "text", 0, token = author.token))
        // The commenter is a separate new user, so the notification goes to the author.
        remote.postFeedComment(post.id, FeedCommentPostRequest(device, "算我一个", token = signUp("路人").token))
        post
    }

    @Test
    fun aCommentOnMyPostIsAnUnreadNotificationThatTheBadgeCountsAndReadingClears() {
        val me = signUp("追番人")
        commentedPost(me)
        // Saved before launch, so MainActivity reads a signed-in account as it starts.
        saveAccount(context, me)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The welcome and the comment: the mine tab's bell and message count show 2.
            await { !shows("LantaTor") }
            tap("我的")
            // The welcome notice plus the comment's notice make 2 unread, shown in at least two
            // places on the tab.
            await { rule.onAllNodesWithText("2", useUnmergedTree = true).fetchSemanticsNodes().size >= 2 }
            tap("消息")
            await { shows("2 条未读通知") && shows("路人：算我一个") }

            // A notice with nowhere to go is marked read on a tap; the unread filter then hides it.
            tap("欢迎")
            await { shows("1 条未读通知") }
            // The tap's read mark has reached the server, which now counts 1 instead of 2.
            assertEquals(1, unread(me).unreadCount)
            tap("未读")
            await { !shows("欢迎") && shows("收到评论") }

            // The comment's notice opens its post with its comments and is read; back, the list, then the tab without the badge.
            tap("收到评论")
            await { !shows("消息通知") && shows("算我一个") }
            // Polled, because the read mark reaches the server some time after the post opens.
            await { unread(me).unreadCount == 0 }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            await { shows("消息通知") && shows("暂无未读通知") }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // No "2" left on the tab means the unread badge is gone.
            await { shows("我的动态") && rule.onAllNodesWithText("2", useUnmergedTree = true).fetchSemanticsNodes().isEmpty() }
        }
    }

    @Test
    fun aNotificationOpensThePostItTargetsAndTheBinDeletesOne() {
        val me = signUp("楼主")
        val post = commentedPost(me)
        val userState = mutableStateOf(me)
        val unreadCount = mutableIntStateOf(0)
        var opened: FeedPostDto? = null
        ActivityScenario.launch(ComponentActivity::class.java).use { scenario ->
            scenario.onActivity { it.setContent { AccountCommunityPage(MinePage.Notifications, userState, unreadCount, mutableStateOf(""), {}, { opened = it }, {}) } }
            await { shows("收到评论") && unreadCount.intValue == 2 }

            // The second delete icon belongs to the welcome notice, as the wait after the
            // confirmation checks.
            rule.onAllNodesWithContentDescription("删除通知")[1].performClick()
            tap("确认删除")
            await { !shows("欢迎") }
            // Only the comment's notice is left on the server.
            assertEquals(listOf("收到评论"), unread(me).items.map { it.title })

            tap("收到评论")
            // Opening the notice passes its post to the callback and brings the unread count to 0.
            await { opened != null && unreadCount.intValue == 0 }
            assertEquals(post.id, opened!!.id)
            assertEquals(0, unread(me).unreadCount)
        }
    }

    @Test
    fun eachMyListShowsMyItemsByReviewStatusAndDeletesOne() {
        // The demo account comes with seeded posts and comments; the password must match what
        // other tests use.
        val demo = runBlocking { remote.accountLogin(device, "demo@standin.local", "demo123") }
        val me = LocalAccountState(userId = demo.id, email = demo.email, nickname = demo.nickname, token = demo.token)
        // A danmaku at 4,000 ms into episode "101-1", so the my-danmaku page has one item.
        runBlocking { remote.postDanmaku("101-1", DanmakuPostRequest(device, 4_000L, "这段好燃", token = me.token)) }
        saveAccount(context, me)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val back = { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            // The seed's posts: one waits for review, and can't be opened until it passes.
            await { !shows("LantaTor") }
            tap("我的")
            tap("我的动态")
            // Four seeded posts; deleting the pending one leaves 3 on the server.
            await { shows("共 4 条动态") }
            tap("待审核")
            await { shows("周末看了月下约定，结尾哭了。") && !shows("龙脉传说这周更新的打斗做得很用心。") }
            tap("周末看了月下约定，结尾哭了。")
            await { shows("这条动态暂不可进入详情") }
            // In the pending filter, the first "更多" menu belongs to the one pending post.
            rule.onAllNodesWithContentDescription("更多")[0].performClick()
            tap("删除动态")
            tap("确认删除")
            await { shows("暂无待审核的动态") }
            // The UI deletion has reached the server: its total drops from 4 to 3.
            assertEquals(3, runBlocking { remote.feedListDefault(1, 20, "mine", device, me.token) }.total)
            back()

            // The seed's comments: one was turned down.
            tap("我的评论")
            // Two seeded comments, one rejected; after the rejected one is deleted, only the other
            // remains on the server.
            await { shows("共 2 条评论") }
            tap("未通过")
            await { shows("第二集节奏更快了。") && !shows("开头的配乐很有感觉。") }
            rule.onAllNodesWithContentDescription("删除")[0].performClick()
            tap("确认删除")
            await { shows("暂无未通过的评论") }
            assertEquals(listOf("开头的配乐很有感觉。"), runBlocking { remote.accountComments(device, me.token, 1, 20, "all") }.items.map { it.comment.content })
            back()

            tap("我的弹幕")
            await { shows("这段好燃") && shows("共 1 条弹幕") }
            tap("待审核")
            // The new danmaku is not listed as pending, so it is deleted from the all filter.
            await { shows("暂无待审核的弹幕") }
            tap("全部")
            // The delete icons are waited for before one is indexed, since indexing an empty
            // collection fails.
            rule.onAllNodesWithContentDescription("删除").also { await { it.fetchSemanticsNodes().isNotEmpty() } }[0].performClick()
            tap("确认删除")
            await { shows("共 0 条弹幕") && !shows("这段好燃") }
            // The server holds no danmaku for the account once the UI has deleted it.
            assertEquals(0, runBlocking { remote.accountDanmaku(device, me.token, 1, 20, "all") }.total)
        }
    }
}
