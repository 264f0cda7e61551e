/*
 * Holds two ComposeTestRule helpers used by other screen tests here, and StartupTest, which either
 * launches MainActivity or runs AppStartupLoader against StandIn.server's ads config. Each
 * waitForApp step does three things: a real sleep for network threads, a run of Robolectric's main
 * looper and a Compose test clock advance. This moves the splash timers and ad callbacks forward.
 * Each test first resets AdManager's shownFlag and placementId and clears the ads config after it
 * runs. RewardedPreplayTest also uses ADS_ON.
 */
package app.ui.screens

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ads.AdManager
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.AdConfigDto
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.HomeNoticeDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Lets the app run until [condition]: the network, the coroutines (on Compose's test clock) and the ads' main-looper callbacks. */
internal fun ComposeTestRule.waitForApp(what: String, condition: () -> Boolean) {
    // The condition is checked before each of 300 steps, about 15 s of simulated time plus 10 ms
    // of real sleep per step.
    repeat(300) {
        if (condition()) return
        Thread.sleep(10)
        // Runs the main-looper tasks that fall due within the next 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // Moves Compose's test clock on by 50 ms, so delays and animations progress.
        mainClock.advanceTimeBy(50)
    }
    // The failure message names what was awaited.
    fail("timed out waiting for $what")
}

/**
 * Exact text match that includes unmerged children; returns false instead of failing when nothing
 * matches.
 */
internal fun ComposeTestRule.shows(text: String) = onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** The startup config, StarLink and the splash ad, from MainActivity against the stand-in's /config. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartupTest {
    private val server = StandIn.server

    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun sdkNotInitialised() {
        // Cleared so ad state from an earlier test cannot carry over; the ads-on test expects
        // placementId to be set to the config's appId.
        AdManager.shownFlag.set(false)
        AdManager.placementId = null
    }

    @After
    fun seedConfig() = server.setConfig("ads", null)

    private fun waitFor(what: String, condition: () -> Boolean) = rule.waitForApp(what, condition)
    private fun shows(text: String) = rule.shows(text)
    // The splash ad shows as one dialog node.
    private fun dialogs() = rule.onAllNodes(isDialog()).fetchSemanticsNodes().size

    @Test
    fun withAdsOffNoAdCallHappensAndHomeShows() {
        // use closes the scenario when the block ends.
        ActivityScenario.launch(MainActivity::class.java).use {
            // Checked at once, before any waiting, while the launch screen still shows.
            assertTrue(shows("LantaTor"))
            waitFor("the launch screen to end") { !shows("LantaTor") }
            assertTrue(shows("首页"))
            assertEquals(0, dialogs())
            // With ads off, no ad was shown and no splash is held.
            assertFalse(AdManager.shownFlag.get())
            assertNull(AdManager.currentSplash)
        }
    }

    @Test
    fun withAdsOnTheSplashAdShowsThenHome() {
        server.setConfig("ads", ADS_ON)
        ActivityScenario.launch(MainActivity::class.java).use {
            // The splash exists and shows as exactly one dialog.
            waitFor("the splash ad") { AdManager.currentSplash != null && dialogs() == 1 }
            // placementId takes the config's appId.
            assertEquals("standin-app", AdManager.placementId)
            waitFor("the splash to close") { dialogs() == 0 && !shows("LantaTor") }
            assertTrue(shows("首页"))
            assertNull(AdManager.currentSplash)
            // Showing the splash stores a non-zero time under splash_last_shown.
            assertTrue(context.getSharedPreferences("kanfan_ads", 0).getLong("splash_last_shown", 0L) > 0L)
        }
    }

    @Test
    fun theSplashIsSkippedForVipWhenTheConfigSaysSoAndForNewUsers() {
        server.setConfig("ads", ADS_ON)
        // Runs the loader once for the given user with fresh states and returns the splash it
        // chose.
        fun splashFor(user: LocalAccountState): AdConfigDto? {
            val splash = mutableStateOf<AdConfigDto?>(null)
            // Starts non-null, so the check below shows that the loader cleared it.
            val launchScreen = mutableStateOf<(@Composable () -> Unit)?>({})
            runBlocking {
                AppStartupLoader(RemoteCalls(), context, 0L, mutableStateOf<AppConfigDto?>(null), mutableStateOf(user), splash, launchScreen, mutableStateOf<HomeNoticeDto?>(null)).load()
            }
            // Without a splash the launch screen ends after its minimum time.
            if (splash.value == null) assertNull(launchScreen.value)
            return splash.value
        }
        // A regular user gets the splash with its placement id.
        assertEquals("standin-splash", splashFor(LocalAccountState())?.splash?.placementId)
        // vipNoAds is true, so a VIP gets none.
        assertNull(splashFor(LocalAccountState(isVip = true)))

        // With vipNoAds false, a VIP gets the splash too.
        server.setConfig("ads", ADS_ON.replace("\"vipNoAds\": true", "\"vipNoAds\": false"))
        assertTrue(splashFor(LocalAccountState(isVip = true)) != null)

        // Within the new user's first opens no ad shows (this is the fourth open).
        server.setConfig("ads", ADS_ON.replace("{ \"enabled\": false }", "{ \"enabled\": true, \"exemptHours\": 0, \"exemptOpenCount\": 4 }"))
        assertNull(splashFor(LocalAccountState()))
        assertTrue(splashFor(LocalAccountState()) != null)
    }

    companion object {
        /**
         * The tests edit this JSON with exact string replacement, so "\"vipNoAds\": true" and "{
         * \"enabled\": false }" must keep their spacing. minIntervalMinutes 0 lets the splash show
         * on every run.
         */
        val ADS_ON = """
            { "enabled": true, "provider": "starlink", "appId": "standin-app", "vipNoAds": true,
              "newUserProtection": { "enabled": false },
              "splash": { "enabled": true, "placementId": "standin-splash", "minIntervalMinutes": 0, "timeoutMs": 3000 },
              "rewardedPreplay": { "enabled": true, "placementId": "standin-reward", "couponMinutes": 30, "promptIntervalMinutes": 60, "skipDelaySeconds": 3 } }
        """.trimIndent()
    }
}
