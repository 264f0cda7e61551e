/*
 * Drives MainActivity end to end against StandIn.server: the test registers an account and seeds a
 * commented post through RemoteCalls, then works the community tab through the UI. The helpers
 * share one pattern. await polls a condition after rule.waitForIdle, so network results delivered
 * to the main thread get run. tap waits for a text before clicking it, and pick answers the
 * activity's ACTION_GET_CONTENT request through Robolectric's shadow. Server state is read through
 * RemoteCalls before and after UI steps, so the order of seeding, login and publishing matters.
 */
package app.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.FeedCommentPostRequest
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL

/** From MainActivity's community tab: a post opens with its comments, and a signed-in user publishes one with two images. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PublishPostTest {
    /**
     * Initialised before the rule field, so StandIn.server is reached when the test instance is
     * built; its emailCode later completes registration.
     */
    private val server = StandIn.server

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * One client for seeding and reading back server state outside the UI.
     */
    private val remote = RemoteCalls()
    /**
     * Device id for every direct server call here, so seeding and feed reads use the same device.
     */
    private val device = "publish-test"

    /**
     * Exact, case-sensitive match that also searches unmerged children; an empty result gives
     * false instead of failing, so it can be polled.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits for [done], letting the main thread run the network results meanwhile. */
    private fun await(done: () -> Boolean) {
        // Sixty-second deadline; once it has passed, the check below fails the test with "timed
        // out".
        val until = System.currentTimeMillis() + 60_000
        while (true) {
            // Pending main-thread work runs first, so done() sees the composition after any
            // delivered network result.
            rule.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < until) { "timed out" }
            // A short real sleep lets background network threads progress before the next idle
            // pass.
            Thread.sleep(50)
        }
    }

    private fun tap(text: String) {
        await { shows(text) }
        // Several nodes can carry the same text, such as a tab and a title; the first match is
        // clicked.
        rule.onAllNodesWithText(text, useUnmergedTree = true)[0].performClick()
    }

    /** Picks [file] in the system picker that the add cell opens, as the host hands the result back. */
    private fun pick(file: File) {
        // Requiring a click action skips any non-clickable node with the same text.
        rule.onNode(hasText("添加图片") and hasClickAction()).performClick()
        rule.waitForIdle()
        // Robolectric records activities started for a result instead of launching them; this
        // takes the next recorded one, which is the picker request.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Hands back RESULT_OK with the file's Uri for that request's intent, as the system picker
        // would, so the screen adds the image.
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * A single-colour 2400×1800 PNG in the cache dir, larger than the 1600 px bound checked later:
     * scaled by 1600/2400, it becomes 1600×1200.
     */
    private fun picture(name: String, color: Int): File = File(rule.activity.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun aPostOpensWithItsCommentsAndASignedInUserPublishesOneWithTwoImages() {
        // nanoTime gives each run a new address, so registration does not meet an email that is
        // already used.
        val email = "p${System.nanoTime()}@example.test"
        // Registration needs the code just sent: sendEmailCode comes first, and server.emailCode
        // reads the code back. The returned token authorises the seeding calls below.
        val author = runBlocking {
            remote.sendEmailCode(email, "register")
            remote.accountRegister(device, email, "secret1", "", "发帖人", server.emailCode(email))
        }
        // Seeded on the server with one comment, so the detail page has a server-side comment to
        // show.
        val older = runBlocking { remote.postFeed(FeedPostRequest(device, "有人评论的动态", token = author.token)) }
        runBlocking { remote.postFeedComment(older.id, FeedCommentPostRequest(device, "服务器上的评论", token = author.token)) }

        // A post of the feed opens with its comments; back returns to the feed.
        tap("社区")
        tap("有人评论的动态")
        await { shows("动态详情") && shows("服务器上的评论") }
        rule.onNodeWithContentDescription("返回").performClick()
        // Waiting for the detail title to disappear confirms that back really left the detail
        // page.
        await { shows("社区") && !shows("动态详情") }

        // Signed out, 发布动态 asks for a login first.
        rule.onNodeWithContentDescription("发布动态").performClick()
        // The login fields are found by their placeholder text together with a set-text action.
        rule.onNode(hasSetTextAction() and hasText("邮箱地址")).performTextInput(email)
        rule.onNode(hasSetTextAction() and hasText("密码，至少 6 位")).performTextInput("secret1")
        tap("登录")
        // Login has finished once the account stored for the activity holds a token.
        await { loadAccount(rule.activity).hasToken() }

        // Tapped again while signed in, it opens the compose page.
        rule.onNodeWithContentDescription("发布动态").performClick()
        await { shows("发布到动态社区") }
        // Neither text nor an image: 发布 does nothing.
        val before = runBlocking { remote.feedListDefault(1, 50, "recommend", device).total }
        rule.onNodeWithText("发布").performClick()
        rule.waitForIdle()
        assertTrue(shows("发布到动态社区"))
        assertEquals(before, runBlocking { remote.feedListDefault(1, 50, "recommend", device).total })

        pick(picture("first.png", Color.BLUE))
        pick(picture("second.png", Color.RED))
        // Two remove buttons show both picks were added before the text is typed.
        await { rule.onAllNodesWithContentDescription("移除图片").fetchSemanticsNodes().size == 2 }
        rule.onNode(hasSetTextAction() and hasText("分享此刻的想法...")).performTextInput("两张新图")
        rule.onNodeWithText("发布").performClick()
        // The server is queried only after the compose page has closed.
        await { !shows("发布到动态社区") }

        // The server holds both images, compressed to at most 1600 px; the post is first in the feed.
        val created = runBlocking { remote.feedListDefault(1, 50, "recommend", device).items.first() }
        assertEquals("两张新图", created.content)
        assertEquals(2, created.media.size)
        // Each image must report 1600×1200, the 2400×1800 source scaled to 1600 wide, and its URL
        // must return non-empty bytes.
        assertTrue(created.media.all { it.width == 1600 && it.height == 1200 && URL(it.url).readBytes().isNotEmpty() })
        await { shows("两张新图") && shows("有人评论的动态") }
        // Top edge of the first node with the text; a smaller value is higher on screen.
        fun top(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot.top
        // On screen, the new post sits above the seeded one.
        assertTrue(top("两张新图") < top("有人评论的动态"))
    }
}
