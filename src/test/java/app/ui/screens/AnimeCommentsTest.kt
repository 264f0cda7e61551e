/*
 * Tests the player's comments tab in two ways. AnimeCommentsFromAppTest walks the real
 * MainActivity from the ranking list into a title's player, then checks posting, liking,
 * reporting, deleting and blocking against the server's records. AnimeCommentRulesTest calls the
 * tab's functions (startPlaybackUpdate, postAnimeComment, PlayerComments) directly inside
 * runBlocking, and waits for their child coroutines before reading the resulting
 * PlayerCommentState. The top-level helpers post and fetch comments through a fresh RemoteCalls
 * under one device id, so setup and checks bypass the UI.
 */
package app.ui.screens

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.CommentPostRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * One device id shared by every helper call in this file.
 */
private const val device = "comments-test"

private fun signUp(nickname: String) = StandIn.signUp(nickname, device)

/**
 * Posts as the given account, sending both its userId and its token.
 */
private fun comment(account: LocalAccountState, animeId: Int, content: String): CommentDto =
    runBlocking { RemoteCalls().postComment(animeId, CommentPostRequest(device, "", content, userId = account.userId, token = account.token)) }

/**
 * Reads up to 50 comments from page 1; with a token, the server fills in that user's flags such as
 * isLiked, which the like check relies on.
 */
private fun serverComments(animeId: Int, order: String, token: String = ""): List<CommentDto> =
    runBlocking { RemoteCalls().fetchComments(animeId, 1, 50, order, device, token).items }

/** From MainActivity: the player's comments tab against the stand-in, signed in as the demo account. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AnimeCommentsFromAppTest {
    /**
     * Reads StandIn.server on construction, so the server object exists before the rule launches
     * the activity.
     */
    init {
        StandIn.server
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    /** Waits up to 60 s for [done], letting the main thread run the network results meanwhile. */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (true) {
            // Idling first means each check sees the UI after pending frames and results have been
            // applied.
            app.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < until) { "timed out" }
            Thread.sleep(50)
        }
    }

    /** Pauses the video, as a user reading the comments would: a playing video keeps the screen busy. */
    private fun pauseVideo() {
        // Walks the view tree depth first and returns the first PlayerView found, or null.
        fun find(view: View): PlayerView? = view as? PlayerView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val player = { find(app.activity.window.decorView)?.player }
        // Waits until playback has begun, so the pause lands on a player that is already playing.
        await { player()?.isPlaying == true }
        player()!!.pause()
    }

    /**
     * Sends the click as a semantics action on the first clickable node bearing the text, not as a
     * touch.
     */
    private fun tap(text: String) = app.onAllNodes(hasClickAction() and hasText(text)).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    private fun typeAndTap(text: String, button: String) {
        await { app.shows(button) }
        // onNode demands exactly one match, so only one editable field may be on screen at this
        // point.
        app.onNode(hasSetTextAction()).performTextInput(text)
        tap(button)
    }

    /**
     * Sends a click action to the icon at index among all nodes with that content description.
     */
    private fun tapIcon(description: String, index: Int) = app.onAllNodesWithContentDescription(description)[index].performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theCommentsTabListsPostsLikesReportsDeletesAndBlocks() {
        val other = signUp("路人甲")
        comment(other, 101, "路人的评论")
        val demo = runBlocking { RemoteCalls().accountLogin(device, "demo@standin.local", "demo123") }
        val me = LocalAccountState(userId = demo.id, email = demo.email, nickname = demo.nickname, token = demo.token)
        saveAccount(app.activity, me)
        // Recreating the activity makes it start again with the saved demo account signed in.
        app.activityRule.scenario.recreate()

        tap("排行")
        await { app.shows("星海旅人") }
        tap("星海旅人")
        // Waits for the episode count and for the episode picker to be gone before playing.
        await { app.shows("全6话") && !app.shows("选择剧集") }
        tap("立即播放")
        pauseVideo()
        tap("评论")
        await { app.shows("路人的评论") && app.shows("开头的配乐很有感觉。") }
        tap("最新")
        await { app.shows("路人的评论") }

        // A draft outlives the closed input and comes back with it; the send posts it.
        tap("发一条友善的评论")
        typeAndTap("配乐真好", "取消")
        await { !app.shows("发送") }
        tap("发一条友善的评论")
        await { app.shows("配乐真好") }
        // Types nothing: the restored draft is what gets sent.
        typeAndTap("", "发送")
        // Waits until the comment is on the server and the posting indicator is gone, so the next
        // taps hit the settled list.
        await { app.shows("配乐真好") && serverComments(101, "new").any { it.content == "配乐真好" } && !app.shows("发送中") }

        // Newest first: the own comment, then the other's.
        tapIcon("点赞", 1)
        // Read with this account's token, so isLiked reflects this account's like.
        await { serverComments(101, "new", me.token).single { it.content == "路人的评论" }.let { it.isLiked && it.likeCount == 1 } }

        tapIcon("更多", 1)
        tap("举报")
        await { app.shows("已举报") }
        // A second report with the same device id the app uses and the same token is refused by
        // the server.
        val again = runCatching { runBlocking { RemoteCalls().reportComment(101, serverComments(101, "new").first { it.content == "路人的评论" }.id, getAndroidDeviceId(app.activity), "内容违规", me.token) } }
        assertEquals("你已经举报过了", again.exceptionOrNull()?.toUserMessage(""))

        // This deletes the account's own comment, and the server copy goes too.
        tap("删除")
        await { !app.shows("配乐真好") }
        assertTrue(serverComments(101, "new").none { it.content == "配乐真好" })

        // Blocked: gone at once, and still gone when the list comes again from the server.
        tapIcon("更多", 0)
        tap("屏蔽")
        await { !app.shows("路人的评论") }
        // Switching to hot reloads the list from the server; the blocked comment must stay hidden.
        tap("热门")
        await { app.shows("开头的配乐很有感觉。") }
        assertFalse(app.shows("路人的评论"))
    }
}

/** The rules the comments tab rests on, through its own states and actions against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AnimeCommentRulesTest {
    init {
        StandIn.server
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val remote = RemoteCalls()

    /**
     * A page state for episode "<id>-1" of a placeholder anime, enough for the comment functions.
     */
    private fun page(animeId: Int) = mutableStateOf(PlayerPageState(placeholderAnime(animeId), "$animeId-1", "第1集", emptyList(), "", 0L, -1, -1))

    /** Waits for the coroutines that [block] started in this scope. */
    private fun <T> settled(block: kotlinx.coroutines.CoroutineScope.() -> T): T = runBlocking {
        // The result is taken before the join; a block that returns state.value therefore captures
        // the state as it stood before the launched calls finished.
        val result = block()
        // Joins every coroutine the block launched in runBlocking's scope, so the state is final
        // when settled returns.
        coroutineContext.job.children.forEach { it.join() }
        result
    }

    @Test
    fun commentsComeInTheChosenOrderTwentyAPageAndAFurtherPageAddsTheRest() {
        val author = signUp("作者")
        // Comments "第1条" to "第25条" are posted in order; posted[2] is "第3条", and its like puts it
        // first in hot order.
        val posted = (1..25).map { comment(author, 103, "第${it}条") }
        runBlocking { remote.toggleCommentLike(103, posted[2].id, device, true, author.token) }
        val state = mutableStateOf(PlayerCommentState())
        val job = mutableStateOf<Job?>(null)
        // Page 1 without appending yields the 20 newest, "第25条" down to "第6条", with hasMore true.
        settled { startPlaybackUpdate(this, page(103), state, remote, context, author, job, 1, false, "new") }
        assertEquals(20, state.value.items.size)
        assertEquals("第25条", state.value.items.first().content)
        assertTrue(state.value.hasMore)

        // Page 2 with append true adds the last 5, giving all 25 newest first, and hasMore false.
        settled { startPlaybackUpdate(this, page(103), state, remote, context, author, job, 2, true, "new") }
        assertEquals((25 downTo 1).map { "第${it}条" }, state.value.items.map { it.content })
        assertFalse(state.value.hasMore)

        // Page 1 without appending replaces the list, now in hot order.
        settled { startPlaybackUpdate(this, page(103), state, remote, context, author, job, 1, false, "hot") }
        assertEquals("第3条", state.value.items.first().content)
        assertEquals(20, state.value.items.size)
    }

    @Test
    fun aPostedCommentShowsAtOnceAndTheServersCopyReplacesItWhileABlankOneIsNotSent() {
        val me = signUp("观众")
        val state = mutableStateOf(PlayerCommentState())
        var logins = 0
        settled {
            // A blank text from a signed-in user sends nothing; a real text from a signed-out
            // account only calls the login callback.
            postAnimeComment("   ", null, me, { logins++ }, context, this, page(104), state, remote)
            postAnimeComment("好看", null, LocalAccountState(), { logins++ }, context, this, page(104), state, remote)
        }
        assertEquals(PlayerCommentState(), state.value)
        // One login call shows that the blank text never reached the login path.
        assertEquals(1, logins)
        assertTrue(serverComments(104, "new").isEmpty())

        // Captured before the join, this is the optimistic state: a temporary entry with a
        // negative id while posting is under way.
        val shown = settled {
            postAnimeComment("好看", null, me, {}, context, this, page(104), state, remote)
            state.value
        }
        assertTrue(shown.isPosting && shown.items.single().id < 0 && shown.items.single().content == "好看")
        val stored = serverComments(104, "new").single()
        // After the join, the server's stored id has replaced the temporary one in place, leaving
        // a single item.
        assertEquals(listOf(stored.id), state.value.items.map { it.id })
        assertFalse(state.value.isPosting)

        // A reply lands under its thread, and the thread counts it.
        settled { postAnimeComment("同感", stored, me, {}, context, this, page(104), state, remote) }
        val thread = state.value.items.single()
        assertEquals(listOf("同感"), thread.replies.map { it.content })
        assertTrue(thread.replies.single().id > 0)
        assertEquals(1, thread.replyCount)
    }

    @Test
    fun aBlockedCommentIsHiddenAndStaysHiddenWhenTheListLoadsAgain() {
        val other = signUp("路人乙")
        comment(other, 105, "想屏蔽的评论")
        comment(other, 105, "留着的评论")
        runBlocking {
            // A signed-out account is enough to load and block; onRetry starts the load that the
            // join waits for.
            val comments = PlayerComments(context, this, remote, page(105), mutableStateOf(LocalAccountState()), {})
            comments.onRetry()
            coroutineContext.job.children.forEach { it.join() }
            // block hides the comment at once, without a reload.
            comments.block(comments.state.value.items.single { it.content == "想屏蔽的评论" })
            assertEquals(listOf("留着的评论"), comments.state.value.items.map { it.content })

            // A new PlayerComments instance loads again from the server, so the blocked set
            // outlives the instance that recorded it.
            val again = PlayerComments(context, this, remote, page(105), mutableStateOf(LocalAccountState()), {})
            again.onRetry()
            coroutineContext.job.children.forEach { it.join() }
            assertEquals(listOf("留着的评论"), again.state.value.items.map { it.content })
        }
    }
}
