package app.ui.screens

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.data.remote.DanmakuPostRequest
import com.brivivex.shop.jy.ui.player.PlayerViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

// Lets the app run (the network, the player's and Compose's clocks, 50 ms of device time a step) until [condition], for at most 60 s.
private fun ComposeTestRule.runUntil(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < deadline) {
        if (condition()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        mainClock.advanceTimeBy(50)
    }
    fail("timed out waiting for $what")
}

private fun serverDanmaku(episodeId: String) = runBlocking { RemoteCalls().episodeDanmaku(episodeId) }.map { it.text }

/** From MainActivity: the danmaku of a playing episode, the switch, sending one (also in fullscreen) and the settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DanmakuFromAppTest {
    init {
        StandIn.server
    }

    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    private fun tap(text: String) = app.onAllNodes(hasClickAction() and hasText(text)).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun thePlayingEpisodeShowsItsDanmakuAndSendsOneThatShowsAndReachesTheServer() {
        app.onNodeWithText("排行").performClick()
        app.runUntil("the rank list") { app.shows("星海旅人") }
        tap("星海旅人")
        app.runUntil("the episodes") { app.shows("全6话") && !app.shows("选择剧集") }
        tap("立即播放")
        // The stand-in's danmaku of 101-1 (at 0.5 s and 1.5 s) run over the video as it plays.
        app.runUntil("the seed's danmaku") { app.shows("画面好美") }

        // The switch hides them and brings them back.
        tap("弹幕开")
        app.runUntil("danmaku off") { !app.shows("画面好美") && app.shows("弹幕关") }
        tap("弹幕关")
        app.runUntil("danmaku on") { app.shows("画面好美") }

        // A blank danmaku isn't sent: the dialog stays and the server has none.
        tap("发个弹幕")
        app.runUntil("the send dialog") { app.shows("发送弹幕") }
        app.onNode(hasSetTextAction()).performTextInput("   ")
        app.onNodeWithText("发送").performClick()
        app.waitForIdle()
        assertTrue(app.shows("发送弹幕"))
        assertEquals(listOf("开播了！", "画面好美"), serverDanmaku("101-1"))

        // A sent one shows at once over the video and reaches the stand-in.
        app.onNode(hasSetTextAction()).performTextInput("这集真好看")
        app.onNodeWithText("发送").performClick()
        app.runUntil("the sent danmaku") { !app.shows("发送弹幕") && app.shows("这集真好看") }
        app.runUntil("the danmaku on the server") { "这集真好看" in serverDanmaku("101-1") }

        // In fullscreen the input is a bar of its own, and sends the same way.
        app.onNodeWithContentDescription("全屏").performClick()
        tap("发个弹幕")
        app.onNode(hasSetTextAction()).performTextInput("全屏发一条")
        tap("发送")
        app.runUntil("the fullscreen danmaku") { app.shows("全屏发一条") && "全屏发一条" in serverDanmaku("101-1") }
        app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }

        // The settings apply: a display area of 0 hides them, the whole area shows them again.
        tap("弹幕设置")
        app.runUntil("the settings") { app.shows("显示区域") }
        app.onNode(hasText("0") and hasClickAction() and hasAnySibling(hasText("1/4"))).performClick()
        app.runUntil("no area") { !app.shows("全屏发一条") }
        app.onNode(hasText("4/4") and hasClickAction()).performClick()
        app.runUntil("the whole area") { app.shows("全屏发一条") }
    }
}

/** The rules the danmaku rest on: loading merges the sent ones into the server's in time order; the window that shows. */
@RunWith(RobolectricTestRunner::class)
class DanmakuRulesTest {
    init {
        StandIn.server
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("timed out")
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aLoadGivesTheServersDanmakuInTimeOrderWithASentOneOnceAndABlankOneIsNotSent() {
        val remote = RemoteCalls()
        runBlocking {
            for ((time, text) in listOf(9_000L to "九秒", 3_000L to "三秒", 6_000L to "六秒")) remote.postDanmaku("102-2", DanmakuPostRequest("dev", time, text))
        }
        val vm = PlayerViewModel()
        val sent = mutableListOf<DanmakuDto>()
        vm.sendDanmaku("102-2", "dev", 4_000L, "  四秒  ", "", 1, 0L, "", "", { sent += it })
        vm.sendDanmaku("102-2", "dev", 5_000L, "   ", "", 1, 0L, "", "", { sent += it })
        // Shown at once, before the server answers; the blank one never.
        assertEquals(listOf("四秒"), vm.state.value.danmaku.map { it.text })
        idleUntil { sent.isNotEmpty() }
        vm.loadDanmaku("102-2")
        idleUntil { vm.state.value.danmaku.size > 1 }
        assertEquals(listOf("三秒", "四秒", "六秒", "九秒"), vm.state.value.danmaku.map { it.text })
        assertEquals(listOf("三秒", "四秒", "六秒", "九秒"), serverDanmaku("102-2"))
    }

    @Test
    fun aDanmakuThatFailsToSendIsTakenOffAgainWithAMessage() {
        val vm = PlayerViewModel()
        StandIn.whileStopped {
            vm.sendDanmaku("102-2", "dev", 4_000L, "发不出去", "", 1, 0L, "", "", {})
            idleUntil { !vm.state.value.isSendingDanmaku }
        }
        assertEquals(emptyList<String>(), vm.state.value.danmaku.map { it.text })
        assertTrue(vm.state.value.danmakuErrorMessage.orEmpty().isNotBlank())
    }

    private fun dto(time: Long, text: String, mode: Int = 1) = DanmakuDto(id = time, episodeId = "101-1", timeMs = time, mode = mode, text = text)

    @Test
    fun theOverlayShowsEachDanmakuFromItsTimeForItsRunAndInLeanModeNoMoreThanTheLanes() {
        val items = listOf(dto(9_000, "c"), dto(1_000, "a"), dto(5_000, "b"), dto(6_000, "top", mode = 2), dto(20_000, "later"))
        val full = DanmakuDisplay(mode = 1)
        // At 9.5 s: the scrolling ones of the last 8 s and the top one of the last 4 s; not "a" (gone) nor "later".
        assertEquals(listOf("b", "top", "c"), visibleDanmaku(items, 9_500, full, 3).map { it.item.text })
        assertEquals(0.5f, visibleDanmaku(items, 9_000, full, 3).single { it.item.text == "b" }.progress)
        // Twice the speed halves the run; lean mode keeps the newest one per lane; no area shows none.
        assertEquals(listOf("c"), visibleDanmaku(items, 9_500, full.copy(speed = 2f), 3).filter { it.item.mode == 1 }.map { it.item.text })
        assertEquals(listOf("c"), visibleDanmaku(items, 9_500, full.copy(mode = 0), 1).filter { it.item.mode == 1 }.map { it.item.text })
        assertEquals(listOf(0, 1), visibleDanmaku(items, 9_500, full, 3).filter { it.item.mode == 1 }.map { it.lane })
        assertTrue(visibleDanmaku(items, 9_500, full.copy(area = 0), 3).isEmpty())
    }
}
