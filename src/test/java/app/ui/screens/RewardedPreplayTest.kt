/*
 * Runs the rewarded prompt shown before playback on its own. @Before switches ads on in
 * StandIn.server and runs AppStartupLoader to fill the config and user states. It then composes
 * RewardedPreplayHost over states that the test owns. Each test calls showPlayStartPrompt through
 * play. This call either sets the prompt state or puts the page into the player state. The
 * assertions read those states and the kanfan_ads preferences, and @After clears the ads config
 * again.
 */
package app.ui.screens

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ads.AdManager
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.AdConfigDto
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.HomeNoticeDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Before playback a non-VIP viewer is offered the rewarded ad; watching it earns the
 * ad-free coupon, "skip for now" plays at once. The prompt's host is the player's, so it
 * is composed here the way the player composes it, with the config from the stand-in via startup.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardedPreplayTest {
    private val server = StandIn.server

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The five states are shared by the loader, the host and showPlayStartPrompt; the test reads
     * them to see what was decided.
     */
    private val config = mutableStateOf<AppConfigDto?>(null)
    private val user = mutableStateOf(LocalAccountState())
    private val prompt = mutableStateOf<RewardedPreplayTarget?>(null)
    private val player = mutableStateOf<PlayerPageState?>(null)
    /**
     * Starts at Detail; after the ad the test expects Articles.
     */
    private val route = mutableStateOf(CommunityScreen.Detail)

    /**
     * Page for a placeholder anime with episode id "$id-1"; assertions compare it with
     * player.value by equality.
     */
    private fun page(id: Int) = PlayerPageState(placeholderAnime(id), "$id-1", "第1集", emptyList(), "", 0L, -1, -1)

    @Before
    fun startUpWithAdsOn() {
        // Reset so an ad shown by an earlier test does not count here.
        AdManager.shownFlag.set(false)
        server.setConfig("ads", StartupTest.ADS_ON)
        // Startup loads the config and initialises StarLink, as in the app.
        runBlocking {
            // The same loader as at app start; the last three states it fills are not read here.
            AppStartupLoader(RemoteCalls(), context, 0L, config, user, mutableStateOf<AdConfigDto?>(null),
                mutableStateOf<(@Composable () -> Unit)?>(null), mutableStateOf<HomeNoticeDto?>(null)).load()
        }
        rule.setContent { RewardedPreplayHost(config, user, prompt, player, route) }
    }

    @After
    fun seedConfig() = server.setConfig("ads", null)

    /**
     * Runs on the UI thread because the prompt logic writes the states that the composed host
     * reads.
     */
    private fun play(page: PlayerPageState) = rule.runOnUiThread { showPlayStartPrompt(context, config, user, prompt, player, route, page) }

    @Test
    fun watchingTheAdGrantsTheCouponAndWithinItThePromptIsNotShownAgain() {
        play(page(1))
        // Until the ad or the skip finishes, nothing is playing.
        rule.waitForApp("the prompt") { rule.shows("观看广告获得免广告券") }
        assertNull(player.value)
        rule.onNodeWithText("观看广告").performClick()
        // Once the ad has played and closed, the requested page is set as playing.
        rule.waitForApp("the ad to play and close") { player.value != null }
        assertEquals(page(1), player.value)
        assertEquals(CommunityScreen.Articles, route.value)
        assertNull(prompt.value)
        val until = context.getSharedPreferences("kanfan_ads", 0).getLong("rewarded_coupon_until", 0L)
        // couponMinutes is 30 in ADS_ON. The 29–30 minute window allows for time spent since the
        // grant: if checked 2 s later, the difference is about 29 min 58 s.
        assertTrue(until - System.currentTimeMillis() in 29 * 60_000L..30 * 60_000L)

        // While the coupon lasts, play sets no prompt and the page plays directly.
        play(page(2))
        assertNull(prompt.value)
        assertEquals(page(2), player.value)
    }

    @Test
    fun skipForNowPlaysAtOnceAndAVipIsNotAsked() {
        play(page(1))
        rule.waitForApp("the prompt") { rule.shows("观看广告获得免广告券") }
        // "Skip" unlocks after the configured 3 seconds.
        rule.onNodeWithText("暂时跳过（3s）").assertIsNotEnabled()
        // Each waitForApp step advances the Compose clock by 50 ms, so the 3 s countdown ends well
        // within its 300 steps.
        rule.waitForApp("skip to unlock") { rule.shows("暂时跳过") }
        rule.onNodeWithText("暂时跳过").performClick()
        assertEquals(page(1), player.value)
        assertNull(prompt.value)
        // Skipping stores a deadline in the future, before which the prompt is held back.
        assertTrue(context.getSharedPreferences("kanfan_ads", 0).getLong("rewarded_prompt_dismiss_until", 0L) > System.currentTimeMillis())

        // Past the skip's interval a VIP still plays at once (the config removes ads for VIP).
        context.getSharedPreferences("kanfan_ads", 0).edit().remove("rewarded_prompt_dismiss_until").commit()
        user.value = LocalAccountState(isVip = true)
        play(page(3))
        assertNull(prompt.value)
        assertEquals(page(3), player.value)
    }
}
