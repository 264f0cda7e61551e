package app.ui.screens

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From MainActivity: the settings page's about card and the VIP centre, opened from the mine tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExtrasFromAppTest {
    init { StandIn.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = rule.waitUntil(60_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    // The card or row that holds the text is clicked, so a touch can't land on the bottom bar over the list's end.
    private fun tap(text: String) {
        rule.waitForIdle()
        rule.onAllNodes(hasClickAction() and hasText(text))[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    // The page (or the item, such as a message that a reply sets) may not stand yet: it waits for it.
    private fun show(key: String) = rule.waitUntil(60_000) { runCatching { rule.onNode(hasScrollToKeyAction()).performScrollToKey(key) }.isSuccess }

    @Test
    fun theSettingsAboutCardChecksTheServiceOpensTheCheckPageAndSendsFeedback() {
        val build = runBlocking { RemoteCalls().config() }.apiBuild
        tap("我的")
        tap("设置")
        show("settings_about")
        tap("检测")
        waitFor("服务正常 · build $build")

        // The version row opens the service check, which runs every check; back returns to settings.
        tap("版本号")
        waitFor("上次检测")
        rule.onNodeWithText("服务状态").assertExists()
        rule.onNodeWithContentDescription("返回").performClick()
        show("settings_about")

        tap("反馈")
        tap("建议")
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("希望追番日历能按地区筛选")
        tap("提交反馈")
        val sent = { StandIn.server.feedback().lastOrNull() }
        rule.waitUntil(60_000) { sent()?.get("content") == "希望追番日历能按地区筛选" }
        assertEquals("suggestion", sent()!!["type"])
        show("settings_message")
        waitFor("已收到反馈 #${sent()!!["id"]}")
    }

    @Test
    fun theVipCardOfTheMineTabOpensTheVipCentreWithTheAccountsExpiry() {
        val email = "vipapp${System.nanoTime()}@standin.local"
        val user = runBlocking {
            RemoteCalls().sendEmailCode(email, "register")
            RemoteCalls().accountRegister("test-device", email, "secret1", "DEMO01", "会员", StandIn.server.emailCode(email)!!)
        }
        saveAccount(rule.activity, LocalAccountState(userId = user.id, email = email, nickname = user.nickname, token = user.token, isVip = user.isVip, vipUntil = user.vipUntil * 1000))
        rule.activityRule.scenario.recreate()
        tap("我的")
        tap("VIP中心")
        waitFor("VIP 会员 " + formatVipExpiry(user.vipUntil * 1000))
        waitFor(runBlocking { RemoteCalls().config() }.vip.perks.first().title)
    }
}
