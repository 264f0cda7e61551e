package app.ui.screens

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.MainActivity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import com.brivivex.shop.jy.data.remote.SyncStatusDto
import com.brivivex.shop.jy.data.remote.SyncUploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Cloud sync of follows, likes and history from MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CloudSyncTest {
    init { StandIn.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val remote = RemoteCalls()

    // The library as another part of the app (the player, the detail page) writes it: the activity's database.
    private val libraries = mutableListOf<SyncRepository>()
    private fun library() = SyncRepository(rule.activity.applicationContext).also { libraries += it }

    @After
    fun forgetDatabase() {
        libraries.forEach { it.scope.cancel() }
        // Left open, as the app leaves it: the activity's own repository may still be reading it; the next test opens its own.
        LocalLibraryDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun card(id: Int, title: String) = AnimeCardUi(id, title, "2024", title, "更新至 5 话", "8.8", id, Color(0xFF223344), Color(0xFF556677))

    private fun <T> eventually(read: () -> T, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            rule.waitForIdle()
            val value = read()
            if (done(value)) return value
            check(System.currentTimeMillis() < deadline) { "timed out at $value" }
            Thread.sleep(50)
        }
    }

    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    // A list composes only what it shows: it is scrolled to the text first.
    private fun scrolledTo(text: String) =
        shown(text) || runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = true)) }.isSuccess && shown(text)

    private fun tap(text: String) {
        eventually({ scrolledTo(text) }) { it }
        rule.onAllNodesWithText(text, useUnmergedTree = true)[0].performClick()
    }

    /** A new account on the server: its email (the password is secret1). */
    private fun register(): String = runBlocking {
        val email = "sync${System.nanoTime()}@example.test"
        remote.sendEmailCode(email, "register")
        remote.accountRegister("test-device", email, "secret1", "", "同步君", StandIn.server.emailCode(email))
        email
    }

    /** Logs in through the mine tab's login dialog; returns the saved token. */
    private fun logIn(email: String): String {
        tap("我的")
        tap("点击登录")
        rule.onNode(hasSetTextAction() and hasText("邮箱地址")).performTextInput(email)
        rule.onNode(hasSetTextAction() and hasText("密码，至少 6 位")).performTextInput("secret1")
        tap("登录")
        return eventually({ loadAccount(rule.activity).token }) { it.isNotBlank() }
    }

    private fun server(token: String): SyncStatusDto = runBlocking { remote.syncStatus("test-device", token) }

    private fun serverHolds(token: String, favorites: List<Int>, likes: List<Int>, episodes: List<String>) = eventually({ server(token) }) {
        it.favorites.map { a -> a.id } == favorites && it.likes.map { a -> a.id } == likes && it.histories.map { h -> h.episodeId } == episodes
    }

    /** Until the login's sync has ended (its time is saved last) and its writes have landed. */
    private fun awaitSynced() {
        eventually({ loadAccount(rule.activity).lastSyncAt }) { it > 0L }
        Thread.sleep(300)
    }

    @Test
    fun twoLoginsOnFreshAppDataSeeTheSameFollowsLikesAndHistory() {
        val email = register()
        // Made while logged out.
        val library = library()
        library.toggleFavorite(card(101, "星海旅人"))
        library.toggleLike(card(102, "风之剑士"))
        val now = System.currentTimeMillis()
        runBlocking { library.saveHistoryItem(WatchHistoryRecord(card(103, "樱花学园日常"), "103-2", "第2集", 65_000L, 1_440_000L, now), now) }
        tap("我的")
        eventually({ shown("星海旅人") && shown("樱花学园日常") }) { it }

        // The login uploads them: they are the account's on the server.
        val token = logIn(email)
        serverHolds(token, listOf(101), listOf(102), listOf("103-2"))
        awaitSynced()

        // Fresh app data: no account, an empty library; the app starts again.
        val database = LocalLibraryDatabase.getInstance(rule.activity)
        runBlocking(Dispatchers.IO) { database.clearAllTables() }
        listOf("new_lantator_account", "new_lantator_library").forEach { rule.activity.getSharedPreferences(it, 0).edit().clear().commit() }
        rule.activityRule.scenario.recreate()
        tap("我的")
        eventually({ shown("点击登录") }) { it }
        assertFalse(shown("星海旅人"))

        // The second login brings the account's follows, likes and history back from the server.
        logIn(email)
        eventually({ shown("星海旅人") && shown("樱花学园日常") }) { it }
        val stored = library()
        assertEquals(listOf(101), eventually({ stored.favorites.value.map { it.anime.id } }) { it.isNotEmpty() })
        assertEquals(setOf(102), eventually({ stored.likedIds.value }) { it.isNotEmpty() })
        val history = eventually({ stored.history.value }) { it.isNotEmpty() }.single()
        assertEquals(listOf("103-2", "第2集", 65_000L), listOf(history.episodeId, history.episodeTitle, history.positionMs))
    }

    @Test
    fun theSettingsSyncSendsQueuedRemovalsAndBringsFollowsMadeElsewhere() {
        val email = register()
        val library = library()
        library.toggleFavorite(card(106, "猫咖物语"))
        tap("我的")
        eventually({ shown("猫咖物语") }) { it }
        val token = logIn(email)
        serverHolds(token, listOf(106), emptyList(), emptyList())
        awaitSynced()

        // Removed here while the server doesn't know yet; followed on another device meanwhile.
        library.removeFavorite(106)
        eventually({ runBlocking { library.dao.observePendingDeletes().first() }.map { it.queueKey } }) { it == listOf("favorite:106") }
        runBlocking { remote.syncUpload(SyncUploadRequest("other-device", token, favoriteIds = listOf(104))) }

        rule.onAllNodesWithContentDescription("设置")[0].performClick()
        tap("立即同步")
        eventually({ scrolledTo("同步完成：追番 1，历史 0，点赞 0") }) { it }
        serverHolds(token, listOf(104), emptyList(), emptyList())
        assertEquals(listOf(104), eventually({ library.favorites.value.map { it.anime.id } }) { it == listOf(104) })
        eventually({ runBlocking { library.dao.observePendingDeletes().first() } }) { it.isEmpty() }
        // The settings page counts the library it synced.
        assertTrue(scrolledTo("同步与本地数据"))
    }

    @Test
    fun aRefusedSyncKeepsTheQueueAndAnExpiredTokenLogsOut() {
        val context = rule.activity.applicationContext
        val library = library()
        library.removeFavorite(105)
        // The queue as stored and as the repository holds it (after the table's first reading).
        eventually({ runBlocking { library.dao.observePendingDeletes().first() } }) { it.size == 1 }
        eventually({ library.getFavoriteIds() }) { it == listOf(105) }
        // A token the server no longer knows (issued before it restarted).
        val account = mutableStateOf(LocalAccountState(email = "old@example.test", token = "stale-token"))
        val syncing = mutableStateOf(false)
        val message = mutableStateOf("")
        runBlocking {
            SyncAccountCoroutine(syncing, remote, context, library, account, library.favorites, library.likedIds, library.history, true, message)(this)
        }
        assertEquals("同步失败，请稍后重试", message.value)
        assertFalse(syncing.value)
        assertEquals(listOf(105), library.getFavoriteIds())
        assertEquals(listOf("favorite:105"), runBlocking { library.dao.observePendingDeletes().first() }.map { it.queueKey })

        // The account's refresh reads the refusal as an expired login: a guest is saved and the login dialog asked for.
        val loggedOut = mutableStateOf(false)
        val unread = mutableIntStateOf(3)
        runBlocking {
            AccountSyncAction(account, unread, remote, context, library, mutableStateOf(loadAppSettings(context)), this, message, loggedOut)(this)
        }
        assertEquals("登录状态已过期，请重新登录", message.value)
        assertTrue(loggedOut.value)
        assertEquals(LocalAccountState(), account.value)
        assertEquals(LocalAccountState(), loadAccount(context))
        assertEquals(0, unread.intValue)
    }
}
