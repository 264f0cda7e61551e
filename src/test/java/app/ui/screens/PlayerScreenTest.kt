/*
 * Tests PlayerScreen in four ways: reached through MainActivity's navigation, opened from the
 * offline cache page, composed alone in a ComponentActivity, and through
 * PlayerHeaderPlayerListener directly for the next-episode rule. The file-level helpers find the
 * Media3 PlayerView under a window's decor view and read the live Player's media URL, speed,
 * position and play state. play() advances the main looper and Compose's clock together, so
 * playback and UI time move in step. clearWatchHistory runs before each composing test, so any
 * saved position comes from the current test. Expected URLs are fetched from the server with
 * RemoteCalls.playEpisode rather than written out.
 */
package app.ui.screens

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.PlayerHeaderPlayerListener
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import com.brivivex.shop.jy.data.remote.EpisodeDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

// The player of the screen on show (the Media3 view that PlayerScreen puts up).
private fun ComposeTestRule.player(root: View): Player? {
    // Lets pending composition settle first, so a player view that was just created is in the view
    // tree.
    waitForIdle()
    // Depth-first search over children in index order. It returns the first PlayerView found; a
    // leaf that isn't one yields null.
    fun find(view: View): PlayerView? = view as? PlayerView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
    // Null when no PlayerView is on show, or when the view has no player attached.
    return find(root)?.player
}

/**
 * For a cached episode this is a file: URI. It is null when there is no player or no current item.
 */
private fun ComposeTestRule.mediaUrl(root: View): String? = player(root)?.currentMediaItem?.localConfiguration?.uri?.toString()

// Lets [ms] of device time pass: the player's clock (the main looper's) and Compose's.
private fun ComposeTestRule.play(ms: Long) {
    // Steps of 100 ms each, so play(6_000) takes 60 steps. Integer division drops any remainder:
    // play(250) advances 200 ms.
    repeat((ms / 100).toInt()) {
        // A short real-time pause in each step, so work on other threads gets wall-clock time too.
        Thread.sleep(5)
        // Runs the main looper's tasks due within the next 100 ms, which drives the player's
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Compose's test clock is advanced by the same 100 ms, so the UI sees the same elapsed
        // time.
        mainClock.advanceTimeBy(100)
    }
}

/**
 * Blocks on the server call and returns only the url field of the answer.
 */
private fun playUrl(episodeId: String) = runBlocking { RemoteCalls().playEpisode(episodeId) }.url

// The library's database outlives a test class here: each test starts without watch history.
private fun clearWatchHistory() {
    // Uses the application context, so it reaches the same database the app's screens use.
    val repository = SyncRepository(ApplicationProvider.getApplicationContext())
    runBlocking {
        // One emission is taken before clearing. Afterwards, the flow is awaited for up to 10 s
        // until it emits an empty list, so the test starts only once the clear has reached the
        // database.
        repository.dao.observeWatchHistory().first()
        repository.clearHistory()
        withTimeout(10_000) { repository.dao.observeWatchHistory().first { it.isEmpty() } }
    }
}

/** From MainActivity: the detail page's play card opens the player at its episode. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerFromAppTest {
    /**
     * Runs at construction, before the rule launches MainActivity, so the server is up when the
     * app first calls it.
     */
    init {
        StandIn.server
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use reads the decor view of the activity that is current then.
     */
    private val root get() = app.activity.window.decorView

    @Before
    fun startWithoutHistory() = clearWatchHistory()

    @Test
    fun anEpisodeOpenedFromTheDetailPlaysItsStandInUrlAndItsProgressIsKept() {
        app.onNodeWithText("排行").performClick()
        app.waitUntil(60_000) { app.shows("星海旅人") }
        // onFirst because more than one clickable node may carry the title.
        app.onAllNodes(hasClickAction() and hasText("星海旅人")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // The play card names its episode once the episodes are in.
        app.waitUntil(60_000) { app.shows("全6话") && !app.shows("选择剧集") }
        // Taken before playing, so updatedAt >= start at the end shows the history row was written
        // during this test.
        val start = System.currentTimeMillis()
        app.onNode(hasClickAction() and hasText("立即播放")).performSemanticsAction(SemanticsActions.OnClick)
        // Polls until the player's current item is the URL the server gives for episode 101-1.
        app.waitUntil(60_000) { app.mediaUrl(root) == playUrl("101-1") }

        // The speed panel sets the player's speed.
        app.onNodeWithText("倍速").performClick()
        app.onNodeWithText("1.5x").performClick()
        // Reads the speed from the player itself, not from the panel's label.
        app.waitUntil(5_000) { app.player(root)?.playbackParameters?.speed == 1.5f }

        // Another episode from the intro's list plays in place (an even one: the stand-in's HLS).
        app.waitUntil(60_000) { app.player(root)?.isPlaying == true }
        app.play(6_000)
        app.onAllNodes(hasClickAction() and hasText("第2集")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        app.waitUntil(60_000) { app.mediaUrl(root) == playUrl("101-2") }

        // A level picked in the fullscreen panel is what its button then reads (paused: no player event follows the pick).
        app.waitUntil(60_000) { app.onAllNodesWithContentDescription("暂停").fetchSemanticsNodes().isNotEmpty() }
        app.onNodeWithContentDescription("暂停").performClick()
        app.waitUntil(5_000) { app.player(root)?.isPlaying == false }
        app.onNodeWithContentDescription("全屏").performClick()
        app.onNodeWithText("画质").performClick()
        app.onNode(hasClickAction() and hasText("轻度")).performClick()
        // Two clickable 轻度 nodes: the panel's option and the button that now reads it.
        app.waitUntil(5_000) { app.onAllNodes(hasClickAction() and hasText("轻度")).fetchSemanticsNodes().size == 2 }
        // The first 返回 leaves fullscreen; the second leaves the player for the detail page.
        app.onNodeWithContentDescription("返回").performSemanticsAction(SemanticsActions.OnClick)

        // Back on the detail page the play card continues the watched episode.
        app.onNodeWithContentDescription("返回").performSemanticsAction(SemanticsActions.OnClick)
        app.waitUntil(60_000) { app.shows("继续播放") }
        // A fresh SyncRepository on the activity, given up to 10 s for its history to become
        // non-empty.
        val history = SyncRepository(app.activity).also { repo -> app.waitUntil(10_000) { repo.history.value.isNotEmpty() } }.history.value
        // single requires exactly one row for 101-1; the 101-2 row that follows it is not checked.
        val watched = history.single { it.episodeId == "101-1" }
        assertTrue(watched.positionMs >= 5_000L && watched.updatedAt >= start)
    }
}

/** With the offline cache: a cached episode plays from its file, opened on the mine tab's offline page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerOfflineTest {
    init {
        StandIn.server
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    /**
     * Substring match, with a 60 s limit.
     */
    private fun waitFor(text: String) = app.waitUntil(60_000) { app.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the text, then clicks the first clickable node carrying it.
     */
    private fun tap(text: String) {
        waitFor(text)
        app.onAllNodes(hasClickAction() and hasText(text)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun aCachedEpisodePlaysFromItsFile() {
        // The detail's 缓存 card caches episode 3 (as the offline cache's own test does).
        tap("排行")
        tap("时空邮差")
        waitFor("离线观看")
        app.onNodeWithText("缓存").performClick()
        waitFor("缓存剧集")
        app.onNodeWithText("第3集").performClick()
        app.onNodeWithText("开始缓存").performClick()
        waitFor("已缓存 1话")
        // single() fails unless the cache holds exactly one row, the episode just cached.
        val task = runBlocking { LocalLibraryDatabase.getInstance(app.activity.applicationContext).libraryDao().observeAll().first() }.single()

        app.onNodeWithContentDescription("返回").performClick()
        tap("我的")
        waitFor("缓存剧集管理")
        app.onNode(hasScrollToKeyAction()).performScrollToKey("mine_menu")
        tap("离线缓存")
        // A file that fails to play is retried once by itself, then says why (not, much later, that it timed out).
        val file = File(task.localPath)
        // The real bytes are kept for restoring before the retry.
        val bytes = file.readBytes()
        // 4096 bytes all equal to 7, which the player cannot play as video.
        file.writeBytes(ByteArray(4096) { 7 })
        tap("播放")
        // The player is given the cached file's URI, not the server's URL.
        app.waitUntil(60_000) { app.mediaUrl(app.activity.window.decorView) == Uri.fromFile(file).toString() }
        waitFor("重试")
        // The failure is reported without the timeout message.
        assertTrue(app.onAllNodesWithText("视频加载超时", substring = true).fetchSemanticsNodes().isEmpty())
        // With the real bytes back, the retry plays.
        file.writeBytes(bytes)
        tap("重试")
        app.waitUntil(60_000) { app.player(app.activity.window.decorView)?.isPlaying == true }
    }
}

/** The player's own rules, on the screen composed alone against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerScreenTest {
    init {
        StandIn.server
    }

    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Decor view of the ComponentActivity that setContent composes into.
     */
    private val root get() = rule.activity.window.decorView

    @Before
    fun startWithoutHistory() = clearWatchHistory()

    /**
     * A page for anime 101 at the given episode with an empty episode list.
     */
    private fun page(episodeId: String) = PlayerPageState(placeholderAnime(101), episodeId, "", emptyList(), "", 0L, -1, -1)

    /**
     * PlayerScreen is composed only while page holds a value, so setting it to null takes the
     * screen down as leaving would. Any next page handed to the screen is added to played.
     */
    private fun show(page: MutableState<PlayerPageState?>, repository: SyncRepository, played: MutableList<PlayerPageState> = mutableListOf()) = rule.setContent {
        page.value?.let { PlayerScreen(it, repository, LocalAccountState(), loadAppSettings(rule.activity), null, false, false, {}, {}, { next -> played += next }, {}, {}, {}) }
    }

    @Test
    fun progressSavedOnLeavingIsWhereTheEpisodePlaysFromNextTime() {
        val repository = SyncRepository(rule.activity)
        val page = mutableStateOf<PlayerPageState?>(page("101-1"))
        show(page, repository)
        rule.waitUntil(60_000) { rule.player(root)?.isPlaying == true }
        // 8 s of device time; the check below allows 1 s of slack (saved >= 7_000).
        rule.play(8_000)
        page.value = null
        rule.waitForIdle()
        // Read after the screen has left, so this is the position saved on leaving.
        val saved = repository.findHistoryItem("101-1")!!.positionMs
        assertTrue(saved >= 7_000L)

        // Reopening the same episode must resume within 1.5 s after the saved position.
        page.value = page("101-1")
        rule.waitUntil(60_000) { rule.player(root)?.isPlaying == true }
        assertTrue((rule.player(root)!!.currentPosition - saved) in 0L..1_500L)
    }

    @Test
    fun aFollowAndALikeInThePlayerGoToTheLibraryAndTheServerWhoseCountsShow() {
        val repository = SyncRepository(rule.activity)
        // Both are reset to off first, so each click below turns its flag on.
        if (repository.isFavorite(101)) repository.removeFavorite(101)
        if (101 in repository.likedIds.value) repository.toggleLike(placeholderAnime(101))
        // The server's counts before the clicks, so the checks are relative and hold whatever
        // earlier runs left.
        val before = runBlocking { RemoteCalls().animeDetail(101) }
        rule.setContent {
            // The current favourite and like flags are passed as the screen's starting state.
            PlayerScreen(page("101-1"), repository, LocalAccountState(), loadAppSettings(rule.activity), null, repository.isFavorite(101),
                101 in repository.likedIds.value, {}, {}, {}, {}, {}, {})
        }
        rule.waitUntil(60_000) { rule.shows("追番") && rule.shows("点赞") }
        rule.onAllNodes(hasClickAction() and hasText("追番")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rule.onAllNodes(hasClickAction() and hasText("点赞")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        val server = { runBlocking { RemoteCalls().animeDetail(101) } }
        // Polls the server until the follow count and like count have each risen by exactly one.
        rule.waitUntil(60_000) { server().let { it.followCount == before.followCount + 1 && it.likeCount == before.likeCount + 1 } }
        assertTrue(repository.isFavorite(101) && 101 in repository.likedIds.value)
        // The screen's labels change too, and it shows the new follow count.
        rule.waitUntil(60_000) { rule.shows("已追番") && rule.shows("已赞") && rule.shows("${before.followCount + 1}") }
    }

    @Test
    fun anEpisodeWithoutAPlayUrlShowsTheErrorWithRetry() {
        // Episode 101-99 has no play URL, so loading fails.
        show(mutableStateOf(page("101-99")), SyncRepository(rule.activity))
        rule.waitUntil(60_000) { rule.shows("重试") }
        // No media item was ever set on a player.
        assertNull(rule.mediaUrl(root))
    }
}

/** The next-episode rule that the player's listener applies at the end of an episode. */
@RunWith(RobolectricTestRunner::class)
class NextEpisodeRuleTest {
    /**
     * Three episodes 101-1 to 101-3, numbered 1 to 3 in list order.
     */
    private val episodes = (1..3).map { EpisodeDto("101-$it", "第${it}集", it) }

    @Test
    fun theNextEpisodeFollowsInTheListAndNoneFollowsTheLastOrAnUnknownOne() {
        // Only the episode after the given one in the list counts. The last one, or an id not in
        // the list, has none.
        assertEquals("101-2", findNextEpisode(episodes, "101-1")?.id)
        assertNull(findNextEpisode(episodes, "101-3"))
        assertNull(findNextEpisode(episodes, "202-1"))
    }

    private fun endEpisode(episodeId: String, autoNext: Boolean, times: Int = 1): List<EpisodeDto> {
        val next = mutableListOf<EpisodeDto>()
        // A real ExoPlayer for the listener, released before returning.
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        val page = PlayerPageState(placeholderAnime(101), episodeId, "", episodes, "", 0L, -1, -1)
        // Fresh state holders for everything except the player, autoNext and the last lambda,
        // which collects each episode the listener asks to play next.
        val listener = PlayerHeaderPlayerListener(
            ApplicationProvider.getApplicationContext(), mutableIntStateOf(0), mutableStateOf(null), page, episodeId, mutableStateOf(null), {},
            mutableStateOf(false), mutableStateOf(null), mutableStateOf(false), player, autoNext, mutableStateOf(false), mutableStateOf(false),
            mutableStateOf(0L), mutableStateOf(-1L), 0, mutableStateOf<VideoSize?>(null), mutableIntStateOf(0), {}, mutableStateOf(0L),
            mutableStateOf(0L), mutableStateOf(false), mutableStateOf(null), { next += it },
        )
        // The end event is delivered times times in a row.
        repeat(times) { listener.onPlaybackStateChanged(Player.STATE_ENDED) }
        player.release()
        return next
    }

    @Test
    fun theEndOfAnEpisodePlaysTheNextOnceOnlyWithAutoNextOnAndNotAfterTheLast() {
        // Two end events for 101-1 still give one next episode.
        assertEquals(listOf("101-2"), endEpisode("101-1", autoNext = true, times = 2).map { it.id })
        assertEquals(emptyList<EpisodeDto>(), endEpisode("101-1", autoNext = false))
        assertEquals(emptyList<EpisodeDto>(), endEpisode("101-3", autoNext = true))
    }
}
