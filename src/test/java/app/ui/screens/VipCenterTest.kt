package app.ui.screens

import android.content.Intent
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.test.core.app.ApplicationProvider
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.VipConfigDto
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The VIP centre shows the account's VIP status, the stand-in's perks and the invite card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipCenterTest {
    /**
     * Touching the server starts it and points the base URL property at it before RemoteCalls or
     * the rule first reach the API.
     */
    init { StandIn.server }

    @get:Rule
    val rule = createComposeRule()

    /**
     * Items below the fold aren't composed until scrolled to, so the one node with a scroll-to-key
     * action is scrolled to the item with that key before its text is looked for.
     */
    private fun show(key: String) = rule.onNode(hasScrollToKeyAction()).performScrollToKey(key)

    /** A new account registered with the demo account's invite code, which the stand-in rewards with VIP days. */
    private fun invitedAccount(): LocalAccountState = runBlocking {
        // nanoTime makes each address new, so repeated calls never register an email the server
        // already knows.
        val email = "vip${System.nanoTime()}@standin.local"
        RemoteCalls().sendEmailCode(email, "register")
        val user = RemoteCalls().accountRegister("test-device", email, "secret1", "DEMO01", "新会员", StandIn.server.emailCode(email)!!)
        // The server's vipUntil is multiplied by 1000 before it goes into the local state, which
        // is the value the expiry text below is formatted from.
        LocalAccountState(userId = user.id, email = user.email, nickname = user.nickname, token = user.token, isVip = user.isVip, vipUntil = user.vipUntil * 1000, inviteCode = user.inviteCode)
    }

    @Test
    fun theVipCentreShowsThePerksTheExpiryAndSharesTheInviteCode() {
        val account = invitedAccount()
        val vip = runBlocking { RemoteCalls().config() }.vip
        rule.setContent { VipCenterPage(account, vip) }

        rule.onNodeWithText("VIP 会员 " + formatVipExpiry(account.vipUntil)).assertExists()
        for (perk in vip.perks) {
            show(perk.key)
            rule.onNodeWithText(perk.title).assertExists()
        }
        show("vip_invite")
        rule.onNodeWithText(account.inviteCode).assertExists()
        rule.onNodeWithText("你得 ${vip.inviteRewardDays} 天 VIP，好友得 ${vip.inviteeRewardDays} 天").assertExists()
        rule.onNodeWithText("分享邀请").performClick()
        // The share button starts a chooser, and Robolectric's shadow hands back that started
        // intent; the shared message sits in the intent the chooser wraps.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        @Suppress("DEPRECATION")
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(account.inviteCode) && text.contains("${vip.inviteeRewardDays} 天体验会员"))
    }

    @Test
    fun aGuestWithInvitesOffGetsNoCodeAndNoReward() {
        // A default LocalAccountState has no user, and a config giving only enabled has no invite
        // reward.
        rule.setContent { VipCenterPage(LocalAccountState(), VipConfigDto(enabled = true)) }
        rule.onNodeWithText("登录后查看会员状态").assertExists()
        show("vip_invite")
        rule.onNodeWithText("暂未生成").assertExists()
        rule.onNodeWithText("暂未开启").assertExists()
        rule.onNodeWithText("分享邀请").assertDoesNotExist()
    }
}
