package app.ui.screens

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.assertCountEquals
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.EpisodeDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import kotlinx.coroutines.runBlocking

/** The anime detail page against the stand-in server, with the real view model and library. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailScreenTest {
    init { StandIn.server }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val context: Context get() = rule.activity.applicationContext

    private fun waitForText(text: String) = rule.waitUntil(60_000) {
        rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun openingAnAnimeShowsItsDetailEpisodesAndRelatedTitlesAndOpensThePlayerAtAnEpisode() {
        val played = mutableListOf<Pair<EpisodeDto, Int>>()
        val opened = mutableListOf<AnimeCardUi>()
        rule.setContent {
            DetailScreen(placeholderAnime(101), SyncRepository(context), emptyList(), {}, { episode, episodes, _, _, _, _ -> played += episode to episodes.size }, {}, { opened += it }, {}, {})
        }
        // The placeholder's title gives way to the server's, with its score, hits and tags.
        waitForText("星海旅人")
        rule.onNodeWithText("8.9分", substring = true).assertExists()
        // 科幻 is both a hero tag and the genre card.
        rule.onAllNodesWithText("科幻").assertCountEquals(2)
        rule.onNodeWithText("全6话").assertExists()
        rule.onNodeWithText("2025").assertExists()

        // The episode row: a chip per episode opens the player there, with the whole list.
        val list = rule.onNode(hasScrollToKeyAction())
        list.performScrollToKey("episodes")
        rule.onNodeWithText("全部 6话").assertExists()
        rule.onAllNodesWithText("第3集")[0].performClick()
        assertEquals("第3集", played.single().first.title)
        assertEquals(6, played.single().second)

        list.performScrollToKey("cast")
        rule.onNodeWithText("森川 遥").assertExists()
        list.performScrollToKey("recommend_detail")
        rule.onNodeWithText("猜你喜欢").assertExists()
        // Related titles of the same type, most watched first; a tap opens that anime.
        waitForText("时空邮差")
        rule.onNodeWithText("时空邮差").performClick()
        assertEquals(108, opened.single().id)

        // 全部 opens all the episodes in a grid sheet.
        list.performScrollToKey("episodes")
        rule.onNodeWithText("全部 6话").performClick()
        waitForText("选集 · 共6话")
    }

    @Test
    fun followIsStoredLocallyAndFlipsTheCard() {
        val repository = SyncRepository(context)
        rule.setContent { DetailScreen(placeholderAnime(102), repository, emptyList(), {}, { _, _, _, _, _, _ -> }, {}, {}, {}, {}) }
        waitForText("加入追番")
        rule.onNodeWithText("追番").performClick()
        rule.waitUntil(60_000) { repository.isFavorite(102) }
        waitForText("已追番")
        // The follow is in the Room library: a new repository reads it back.
        val reread = SyncRepository(context)
        rule.waitUntil(60_000) { reread.isFavorite(102) }

        rule.onNodeWithText("已追番").performClick()
        rule.waitUntil(60_000) { !repository.isFavorite(102) }
        waitForText("加入追番")
    }

    @Test
    fun aMissingAnimeShowsTheErrorState() {
        rule.setContent { DetailScreen(placeholderAnime(99_999), SyncRepository(context), emptyList(), {}, { _, _, _, _, _, _ -> }, {}, {}, {}, {}) }
        rule.onNode(hasScrollToKeyAction()).performScrollToKey("error")
        waitForText("详情加载失败：")
        rule.onNodeWithText("影片 #99999").assertExists()
        assertFalse(rule.onAllNodesWithText("剧集").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theHitIsCountedOnceEvenWhenTheSameAnimeIsOpenedAgain() {
        val anime = mutableStateOf(placeholderAnime(103))
        val serverHits = { runBlocking { RemoteCalls().animeDetail(103) }.hits }
        val before = serverHits()
        rule.setContent { DetailScreen(anime.value, SyncRepository(context), emptyList(), {}, { _, _, _, _, _, _ -> }, {}, {}, {}, {}) }
        waitForText("播放  |")
        // The hit is sent a moment after the page opens. (Whether the page's count follows at once
        // depends on which of the hit and the page's load ends first; a reload shows it.)
        idleFor(2)
        rule.waitUntil(60_000) { serverHits() == before + 1 }

        // Another anime, then this one again: it reloads, but its hit isn't sent a second time.
        anime.value = placeholderAnime(101)
        waitForText("星海旅人")
        anime.value = placeholderAnime(103)
        rule.waitUntil(60_000) { rule.onAllNodesWithText("星海旅人").fetchSemanticsNodes().isEmpty() && hitsShown() >= 0 }
        idleFor(3)
        rule.waitForIdle()
        assertEquals(before + 1, hitsShown())
        assertEquals(before + 1, serverHits())
        assertTrue(before > 0)
    }

    private fun idleFor(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** The hits in the title line ("8.9分  |  9800播放  |  ..."), or -1 while it isn't shown. */
    private fun hitsShown(): Int {
        val line = rule.onAllNodesWithText("播放  |", substring = true).fetchSemanticsNodes().firstOrNull() ?: return -1
        val text = line.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString("") { it.text }
        return Regex("(\\d+)播放").find(text)?.groupValues?.get(1)?.toInt() ?: -1
    }
}
