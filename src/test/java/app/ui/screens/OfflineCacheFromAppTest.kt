package app.ui.screens

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.hasScrollToKeyAction
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** From the app's start: episodes picked on an anime's detail page are cached to files, listed and deleted on the mine tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfflineCacheFromAppTest {
    init { StandIn.server }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    private fun waitFor(text: String) = app.waitUntil(30_000) { app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun twoEpisodesPickedOnTheDetailAreCachedListedAndOneDeleted() {
        app.onNodeWithText("排行").performClick()
        waitFor("时空邮差")
        app.onNodeWithText("时空邮差").performClick()
        waitFor("离线观看")
        app.onNodeWithText("缓存").performClick()
        waitFor("缓存剧集")
        app.onNodeWithText("第2集").performClick()
        app.onNodeWithText("第3集").performClick()
        waitFor("已选 2 集")
        app.onNodeWithText("开始缓存").performClick()

        // The cache card counts the finished ones; both files are in app storage.
        waitFor("已缓存 2话")
        val dao = LocalLibraryDatabase.getInstance(app.activity.applicationContext).libraryDao()
        val tasks = runBlocking { dao.observeAll().first() }
        assertEquals(setOf("108-2", "108-3"), tasks.map { it.episodeId }.toSet())
        assertTrue(tasks.all { it.status == 3 && File(it.localPath).exists() })

        // The mine tab's offline page lists them under the anime, by episode number; one is deleted.
        app.onNodeWithContentDescription("返回").performClick()
        waitFor("日榜")
        app.onNodeWithText("我的").performClick()
        waitFor("缓存剧集管理")
        // The menu is the tab's last item; scrolled to, it stands clear of the bottom bar.
        app.onNode(hasScrollToKeyAction()).performScrollToKey("mine_menu")
        app.onNodeWithText("离线缓存").performClick()
        waitFor("已缓存 2/2 集")
        val third = tasks.single { it.episodeId == "108-3" }
        app.onAllNodesWithText("删除")[1].performClick()
        waitFor("已缓存 1/1 集")
        assertFalse(File(third.localPath).exists())
        assertEquals(listOf("108-2"), runBlocking { dao.observeAll().first() }.map { it.episodeId })
    }
}
