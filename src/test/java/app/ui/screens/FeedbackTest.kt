/*
 * Composes feedbackDialog on its own, with a FeedbackSubmitHandler built on the composition's
 * coroutine scope and holding the message state the test reads. The dialog's dismiss callback
 * clears open, and the dialog is only composed while open is true, so closing it removes it. Two
 * refusals come first, and each leaves the dialog open with its error. Then a full report is sent,
 * and the last feedback StandIn.server holds must match what was typed.
 */
package app.ui.screens

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The feedback dialog refuses an empty description and sends a full one to the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedbackTest {
    init { StandIn.server }

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun anEmptyFeedbackIsRefusedAndAFullOneReachesTheServer() {
        val message = mutableStateOf("")
        val open = mutableStateOf(true)
        rule.setContent {
            val scope = rememberCoroutineScope()
            if (open.value) feedbackDialog("bug", { open.value = false }, FeedbackSubmitHandler(scope, RemoteCalls(), "test-device", LocalAccountState(), message)::invoke)
        }
        rule.onNodeWithText("提交反馈").performClick()
        rule.onNodeWithText("请填写反馈描述").assertExists()
        assertTrue(open.value)

        // After this choice the sent type is expected to be playback.
        rule.onNodeWithText("播放异常").performClick()
        // Spaces round a short description don't count towards its eight characters.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("   太卡了   ")
        rule.onNodeWithText("提交反馈").performClick()
        rule.onNodeWithText("描述至少 8 个字").assertExists()
        assertTrue(open.value)
        // The earlier text is cleared so the long description isn't added to it.
        rule.onAllNodes(hasSetTextAction())[0].performTextClearance()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("第三集播放到一半画面卡住不动了")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("qq 12345")
        rule.onNodeWithText("提交反馈").performClick()
        // Sending runs on the scope, so the test waits for the dialog to close rather than
        // checking at once.
        rule.waitUntil(20_000) { !open.value }
        val sent = StandIn.server.feedback().last()
        assertEquals("已收到反馈 #${sent["id"]}", message.value)
        assertEquals(listOf("playback", "第三集播放到一半画面卡住不动了", "qq 12345", "test-device"), listOf(sent["type"], sent["content"], sent["contact"], sent["deviceId"]))
    }
}
