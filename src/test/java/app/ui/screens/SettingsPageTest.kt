/*
 * Composes SettingsListPage on its own, for a guest, to check cache clearing and settings loading.
 * page wraps it with an empty account, a remembered SyncRepository and no-op callbacks. It passes
 * the test's own settings, change callback and message state, so the results can be read back. The
 * cache test seeds Coil's disk cache and two SharedPreferences files before clicking, and the
 * settings test writes preferences before loadAppSettings reads them.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.test.core.app.ApplicationProvider
import coil.imageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsPageTest {
    @get:Rule
    val rule = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    // The settings manage page as the mine tab opens it, for a guest.
    @Composable
    private fun page(settings: AppSettingsState, onChange: (AppSettingsState) -> Unit, message: MutableState<String>) =
        SettingsListPage(mutableStateOf(LocalAccountState()), settings, onChange, message, remember { SyncRepository(context) }, {}, {}, mutableStateOf(false))

    @Test
    fun clearingTheCachesEmptiesThemAndTheSizeShowsZero() {
        val disk = context.imageLoader.diskCache!!
        // Writes and commits an 8000-byte entry under "cover" in Coil's disk cache, so there is
        // something to clear.
        disk.openEditor("cover")!!.apply { disk.fileSystem.write(data) { writeUtf8("x".repeat(8000)) } }.commit()
        val message = mutableStateOf("")
        rule.setContent { page(loadAppSettings(context), {}, message) }

        // The image row empties Coil's cache and reports what it freed.
        rule.onAllNodesWithText("清理")[0].performClick()
        rule.waitUntil(60_000) { message.value.startsWith("已清理图片缓存 ") }
        // Once the message is set, the disk cache is already empty.
        assertEquals(0L, disk.size)

        // One-click clears the home snapshot and the search history too, with their size.
        context.getSharedPreferences("home_cache_v1", 0).edit().putString("snapshot", "{\"banners\":[]}").commit()
        context.getSharedPreferences("new_lantator_search", 0).edit().putString("history", "海贼王,进击的巨人").commit()
        rule.onNodeWithText("一键清理").performClick()
        rule.waitUntil(60_000) { message.value.startsWith("已清理缓存 ") }
        // The message row has the key settings_message; scrolling to it composes the row before
        // its text is asserted.
        rule.onNode(hasScrollToKeyAction()).performScrollToKey("settings_message")
        rule.onNodeWithText(message.value).assertExists()
        assertFalse(context.getSharedPreferences("home_cache_v1", 0).contains("snapshot"))
        assertFalse(context.getSharedPreferences("new_lantator_search", 0).contains("history"))
        // calculateCacheSize reports 0 after the clear.
        assertEquals(0L, calculateCacheSize(context))

        // With nothing left the message shows no size.
        message.value = ""
        rule.onNodeWithText("一键清理").performClick()
        // With nothing left to clear, the message has no size suffix.
        rule.waitUntil(60_000) { message.value == "已清理缓存" }
    }

    @Test
    fun aSavedSettingIsReadAfterARestartAndASwitchHandsOnAChangedCopy() {
        // Written before loadAppSettings, as values saved in an earlier run would be.
        context.getSharedPreferences("new_lantator_settings", 0).edit()
            .putBoolean("community_notifications", false).putFloat("default_speed", 1.3f).commit()
        val settings = loadAppSettings(context)
        // A stored 1.3 is read back as 1.25.
        assertEquals(1.25f, settings.defaultPlaybackSpeed)
        var changed: AppSettingsState? = null
        rule.setContent { page(settings, { changed = it }, mutableStateOf("")) }

        // The community card's first switch: the one on the row of its subtitle.
        rule.onNode(hasScrollToKeyAction()).performScrollToKey("settings_community")
        // Bounds of the subtitle text in the community card.
        val row = rule.onNodeWithText("隐藏未读角标，暂停通知拉取").fetchSemanticsNode().boundsInRoot
        val switches = rule.onAllNodes(isToggleable())
        // The switch whose vertical span overlaps the subtitle's: its top is above the row's
        // bottom and its bottom is below the row's top.
        val index = switches.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }
        switches[index].performClick()
        // The callback receives a copy with communityNotifications changed from the saved false to
        // true, and every other field equal.
        assertEquals(settings.copy(communityNotifications = true), changed)
        // The settings object that was passed in still holds sensitiveContentTips as true.
        assertTrue(settings.sensitiveContentTips)
    }
}
