/*
 * Checks the home notice the app reads from the server's config, which is written into
 * StandIn.server before each case and cleared after it. Two cases launch MainActivity through
 * ActivityScenario and use the notice with an empty Compose rule. The other calls
 * AppStartupLoader.load directly and only asks whether it filled the notice state. Between loads
 * only the server config and the app's stored notice record carry over, so the order of setConfig,
 * markNoticeShown and the preference write decides each result.
 */
package app.ui.screens

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performFirstLinkClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home notice from /config, its once/repeat and version rules and its action. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeNoticeTest {
    /**
     * Read while the test class is built, so StandIn.server is touched before any launch.
     */
    private val server = StandIn.server

    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Sets homeNotice back to null after every test, so a notice set by one case can't show in the
     * next.
     */
    @After
    fun seedConfig() = server.setConfig("homeNotice", null)

    /**
     * The extra text lands inside the JSON object after action, so it must start with a comma, and
     * a repeated key such as displayMode takes the later value.
     */
    private fun notice(extra: String = "") = """
        { "enabled": true, "noticeId": "n-7", "displayMode": "once", "title": "版本更新说明",
          "content": "新版本已发布，详见 https://example.org/news 。", "confirmText": "我知道了",
          "action": { "text": "去看看", "url": "https://example.org/news", "type": "external" } $extra }
    """.trimIndent()

    @Test
    fun aConfirmOnceNoticeShowsUntilConfirmedAndItsActionOpensTheAddress() {
        server.setConfig("homeNotice", notice())
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForApp("the notice") { rule.shows("版本更新说明") }
            rule.onNodeWithText("去看看").performClick()
            // The action's intent is read from the application's shadow; a view intent with the
            // notice's address shows that the action opened it.
            val opened = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://example.org/news", opened.dataString)
            rule.onNodeWithText("我知道了").performClick()
            rule.waitForApp("the notice to close") { !rule.shows("版本更新说明") }
        }
        // Confirmed: the next start shows the home alone.
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waiting for the launch screen text to leave keeps the absence check from passing
            // just because the home isn't up yet.
            rule.waitForApp("the launch screen to end") { !rule.shows("LantaTor") }
            rule.waitForIdle()
            assertFalse(rule.shows("版本更新说明"))
        }
    }

    /**
     * Each call builds fresh states and awaits one load, so true means the loader accepted the
     * current config given the stored record.
     */
    private fun noticeShown(): Boolean {
        val notice = mutableStateOf<HomeNoticeDto?>(null)
        runBlocking {
            AppStartupLoader(RemoteCalls(), context, 0L, mutableStateOf<AppConfigDto?>(null), mutableStateOf(LocalAccountState()),
                mutableStateOf<AdConfigDto?>(null), mutableStateOf<(@Composable () -> Unit)?>({}), notice).load()
        }
        return notice.value != null
    }

    @Test
    fun theNoticeKeepsToItsVersionAndTimeWindowAndARepeatNoticeToItsInterval() {
        // These need numeric comparison part by part, with 10 above 9, and need 1.0 and 1.0.0 to
        // compare equal.
        assertTrue(compareVersions("1.10", "1.9") > 0)
        assertEquals(0, compareVersions("1.0", "1.0.0"))
        assertTrue(compareVersions("1.0.0", "2.0-beta") < 0)

        // The app is 1.0.0.
        server.setConfig("homeNotice", notice(""", "minVersion": "1.0", "maxVersion": "1.0.0" """))
        // Both bounds are inclusive: 1.0.0 lies within 1.0 to 1.0.0, so the notice shows.
        assertTrue(noticeShown())
        server.setConfig("homeNotice", notice(""", "minVersion": "1.0.1" """))
        assertFalse(noticeShown())
        server.setConfig("homeNotice", notice(""", "maxVersion": "0.9.9" """))
        assertFalse(noticeShown())
        server.setConfig("homeNotice", notice(""", "endTime": 1000 """))
        assertFalse(noticeShown())

        // A repeat notice shows again once its interval has passed since it was last seen.
        server.setConfig("homeNotice", notice(""", "displayMode": "repeat", "repeatIntervalHours": 2 """))
        assertTrue(noticeShown())
        val repeat = HomeNoticeDto(noticeId = "n-7", displayMode = "repeat")
        // Recording the notice as seen now puts the next load inside the two-hour interval.
        markNoticeShown(context, repeat)
        assertFalse(noticeShown())
        // Moving the record back 3 × 3,600,000 ms, which is three hours, passes the two-hour
        // interval, and commit writes it before the load reads it.
        context.getSharedPreferences("new_lantator_home_notice", 0).edit().putLong("last_shown_n-7", System.currentTimeMillis() - 3 * 3_600_000L).commit()
        assertTrue(noticeShown())
    }

    @Test
    fun anAppUpdateAsksForTheInstallPermissionThenDownloadsTheApk() {
        // A later "action" replaces the first.
        server.setConfig("homeNotice", notice(""", "action": { "text": "去看看", "url": "${server.baseUrl()}media/update.apk", "type": "app_update" } """))
        // The shadow counts the requests enqueued with DownloadManager.
        val shadowManager = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForApp("the notice") { rule.shows("版本更新说明") }
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // A web link in the text opens as a page, not as the update.
            rule.onNodeWithText("新版本已发布", substring = true).performFirstLinkClick()
            assertEquals("https://example.org/news", shadowOf(app).nextStartedActivity.dataString)
            rule.onNodeWithText("去看看").performClick()
            // Without install permission the action opens the unknown-sources settings and
            // enqueues nothing.
            assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(app).nextStartedActivity.action)
            assertEquals(0, shadowManager.requestCount)

            // Once installs are allowed, the same tap enqueues one download and the notice stays
            // up.
            shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
            rule.onNodeWithText("去看看").performClick()
            rule.waitForApp("the download") { shadowManager.requestCount == 1 }
            assertTrue(rule.shows("版本更新说明"))
        }
    }
}
