package app.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The mine tab and its manage pages for history, follows and likes, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    // The library as another part of the app writes it: the same database as the activity's.
    private val library by lazy { SyncRepository(rule.activity.applicationContext) }

    @After
    fun forgetDatabase() {
        library.scope.cancel()
        // Left open, as the app leaves it: the activity's own repository may still be reading it; the next test opens its own.
        LocalLibraryDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun anime(id: Int, title: String) = AnimeCardUi(id, title, "2024", title, "更新至 5 话", "8.8", id, Color(0xFF223344), Color(0xFF556677))

    private fun count(text: String) = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().size

    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(60_000, condition)

    private fun tap(text: String) {
        rule.waitForIdle()
        rule.onAllNodesWithText(text, useUnmergedTree = true)[0].performClick()
    }

    @Test
    fun theMineTabShowsSavedHistoryAndItsManagePageRemovesOneAndClearsAll() {
        val now = System.currentTimeMillis()
        runBlocking {
            library.saveHistoryItem(WatchHistoryRecord(anime(7, "星海旅人"), "ep-7-3", "第3集", 65_000L, 1_440_000L, now), now)
            library.saveHistoryItem(WatchHistoryRecord(anime(8, "晚风列车"), "ep-8-1", "第1集", 5_000L, 1_440_000L, now - 1000), now - 1000)
        }
        tap("我的")
        // The history row shows the anime with its episode and where it stopped.
        waitFor { count("星海旅人") > 0 }
        assertEquals(1, count("第3集  1:05"))

        tap("管理")
        waitFor { count("共 2 条历史") > 0 }
        rule.onAllNodesWithContentDescription("移除历史")[1].performClick()
        waitFor { count("晚风列车") == 0 && count("共 1 条历史") > 0 }

        // Clearing asks first; cancelling keeps the history.
        tap("清空")
        tap("取消")
        assertEquals(1, count("星海旅人"))
        tap("清空")
        waitFor { count("清空观看历史？") > 0 }
        // The dialog's own button, after the top bar's.
        rule.onAllNodesWithText("清空", useUnmergedTree = true)[1].performClick()
        waitFor { count("共 0 条历史") > 0 && count("星海旅人") == 0 }
        waitFor { library.history.value.isEmpty() }
        // The removals are queued in the database for the next sync.
        waitFor { library.getHistoryEpisodeIds().toSet() == setOf("ep-7-3", "ep-8-1") }
    }

    @Test
    fun followsAndLikesArePagesThatRemoveFromTheLibrary() {
        library.toggleFavorite(anime(3, "千层山"))
        library.toggleLike(anime(4, "雾港"))
        tap("我的")
        waitFor { count("千层山") > 0 }

        tap("追番")
        waitFor { count("共 1 部追番") > 0 }
        rule.onAllNodesWithContentDescription("移除追番")[0].performClick()
        waitFor { count("共 0 部追番") > 0 && library.favorites.value.isEmpty() }
        rule.onAllNodesWithContentDescription("返回")[0].performClick()

        tap("点赞")
        waitFor { count("雾港") > 0 }
        rule.onAllNodesWithContentDescription("取消点赞")[0].performClick()
        waitFor { count("共 0 部点赞影片") > 0 && library.likedIds.value.isEmpty() }
        waitFor { library.getFavoriteIds() == listOf(3) && library.getLikeIds() == listOf(4) }
    }
}
