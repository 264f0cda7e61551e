package app.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The account pages from MainActivity's mine tab, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountFlowTest {
    private val server = StandIn.server

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun nodes(text: String): SemanticsNodeInteractionCollection = rule.onAllNodesWithText(text, useUnmergedTree = true)

    private fun tap(text: String) {
        rule.waitForIdle()
        if (nodes(text).fetchSemanticsNodes().isEmpty()) scrollTo(text)
        // The screen is small: a control below a scrolled form's fold is scrolled to first.
        runCatching { nodes(text)[0].performScrollTo() }
        nodes(text)[0].performClick()
    }

    private fun dump(): String {
        fun w(n: androidx.compose.ui.semantics.SemanticsNode): String = (n.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: "") + "|" + n.children.joinToString("") { w(it) }
        return rule.onAllNodes(androidx.compose.ui.test.isRoot(), true).fetchSemanticsNodes().joinToString(" ROOT ") { w(it) }
    }

    private fun type(label: String, value: String) {
        rule.waitForIdle()
        rule.onNode(hasSetTextAction() and hasText(label)).performTextInput(value)
    }

    private fun waitFor(text: String) = try {
        rule.waitUntil(60_000) { nodes(text).fetchSemanticsNodes().isNotEmpty() || scrollTo(text) }
    } catch (e: Throwable) {
        println("DUMP " + dump())
        throw e
    }

    /** A list composes only what it shows: scrolls the page's list to [text], if it holds it. */
    private fun scrollTo(text: String): Boolean =
        runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text)) }.isSuccess && nodes(text).fetchSemanticsNodes().isNotEmpty()

    private fun account() = loadAccount(rule.activity)

    /** The seconds the code button still waits. */
    private fun countdown(): Int {
        val button = SemanticsMatcher("countdown") { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d+s")) } }
        return rule.onNode(button, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsProperties.Text][0].text.removeSuffix("s").toInt()
    }

    private fun openLogin() {
        tap("我的")
        tap("点击登录")
    }

    @Test
    fun registerWithTheIssuedCodeThenChangeTheProfileAndPasswordAndLogOut() {
        openLogin()
        tap("注册")
        type("邮箱地址", "mika@example.com")
        tap("获取")
        waitFor("验证码已发送，请检查收件箱和垃圾箱")
        // The code button counts down from 60 once the code is out, a second a step.
        val start = countdown()
        assertTrue(start in 55..60)
        rule.mainClock.advanceTimeBy(3_000)
        assertTrue(countdown() in start - 4..start - 2)
        type("邮箱验证码", server.emailCode("mika@example.com"))
        type("密码，至少 6 位", "secret1")
        type("昵称，可选", "米卡")
        tap("注册并登录")
        // The mine tab greets the new account by name; the account is saved.
        rule.waitUntil(60_000) { account().hasToken() }
        waitFor("米卡")
        assertEquals("mika@example.com", account().email)

        // The nickname change shows at once, on the account page and back in the mine tab.
        tap("米卡")
        tap("编辑资料")
        rule.onNode(hasSetTextAction() and hasText("米卡")).performTextReplacement("米卡酱")
        tap("保存资料")
        rule.waitUntil(60_000) { account().nickname == "米卡酱" }
        waitFor("米卡酱")

        // A picked avatar is compressed, uploaded, and saved with the profile.
        tap("编辑资料")
        val picture = File(rule.activity.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        tap("更换")
        val pick = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        rule.waitForIdle()
        rule.waitUntil(60_000) { nodes("头像上传中...").fetchSemanticsNodes().isEmpty() }
        tap("保存资料")
        rule.waitUntil(60_000) { account().avatar.contains("/uploads/") }

        // The password: a wrong current one shows the server's refusal; the right one goes through.
        tap("修改密码")
        type("当前密码", "wrong12")
        type("新密码，至少 6 位", "secret2")
        type("再次输入新密码", "secret2")
        tap("更新密码")
        waitFor("原密码不正确")
        rule.onNodeWithContentDescription("关闭").performClick()
        tap("修改密码")
        type("当前密码", "secret1")
        type("新密码，至少 6 位", "secret2")
        type("再次输入新密码", "secret2")
        tap("更新密码")
        waitFor("密码已更新")

        // Logout clears the saved account and the mine tab asks to log in again.
        tap("退出账号")
        tap("退出登录")
        rule.waitUntil(60_000) { !account().hasToken() }
        assertEquals(LocalAccountState(), account())
        tap("登录 / 注册")
        type("邮箱地址", "mika@example.com")
        type("密码，至少 6 位", "secret2")
        tap("登录")
        waitFor("米卡酱")
        assertTrue(account().hasToken())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndAResetLogsIn() {
        openLogin()
        type("邮箱地址", "demo@standin.local")
        type("密码，至少 6 位", "nope123")
        tap("登录")
        waitFor("邮箱或密码错误")
        assertFalse(account().hasToken())

        tap("忘记密码？")
        tap("获取")
        waitFor("验证码已发送，请检查收件箱和垃圾箱")
        type("邮箱验证码", server.emailCode("demo@standin.local"))
        // The new password is the old one again: other tests log in as the demo account too.
        rule.onNode(hasSetTextAction() and hasText("•••••••")).performTextReplacement("demo123")
        type("再次输入新密码", "demo123")
        tap("重置并登录")
        rule.waitUntil(60_000) { account().hasToken() }
        waitFor("番剧小编")
    }

    @Test
    fun anEmptyOrMalformedEmailIsRefusedBeforeAnyCall() {
        openLogin()
        tap("注册")
        tap("获取")
        waitFor("请输入正确的邮箱地址")
        type("邮箱地址", "kai@example")
        tap("获取")
        // The server would answer "邮箱格式不正确"; the form's own message shows and no code was sent.
        waitFor("请输入正确的邮箱地址")
        assertNull(server.emailCode("kai@example"))
        tap("邮箱登录")
        type("密码，至少 6 位", "secret1")
        tap("登录")
        waitFor("请输入正确的邮箱地址")
        assertFalse(account().hasToken())
    }
}
