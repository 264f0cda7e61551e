/*
 * Exercises RemoteCalls end to end against StandIn.server, one route family per test: catalogue
 * and playback, listing and search, the account lifecycle, feed posts, library sync and error
 * mapping. Each test runs its suspend calls in runBlocking. Where a test needs a user, register
 * creates a fresh one, so tests share no accounts. failure runs a block that must throw and
 * returns what it threw, which the tests pass through toUserMessage to check the text a user would
 * see.
 */
package app.lantator.remote

import app.monitor.ErrorMessages
import app.monitor.toUserMessage
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.remote.AccountUserDto
import com.brivivex.shop.jy.data.remote.FeedCommentPostRequest
import com.brivivex.shop.jy.data.remote.FeedMediaRequest
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import com.brivivex.shop.jy.data.remote.SyncHistoryItemDto
import com.brivivex.shop.jy.data.remote.SyncUploadRequest
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/**
 * The app's repository against the backend stand-in, one route family at a time. Under Robolectric,
 * since coroutines probe android.os.Build, which must not be initialised outside the sandbox.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteCallsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The value is discarded; it is read only so the server object exists before the first
            // test runs.
            StandIn.server
        }
    }

    private val remote = RemoteCalls()
    private val device = "test-device"

    private suspend fun register(nickname: String): AccountUserDto {
        // nanoTime gives each registration its own email, so repeated runs against the same server
        // never hit an existing account.
        val email = "u${System.nanoTime()}@example.test"
        remote.sendEmailCode(email, "register")
        // The code is read back from the server's record for this email, so sendEmailCode has to
        // run first.
        return remote.accountRegister(device, email, "secret1", "", nickname, StandIn.server.emailCode(email))
    }

    private inline fun failure(block: () -> Unit): Throwable {
        try {
            block()
        } catch (e: Throwable) {
            return e
        }
        // fail sits outside the try, so its own AssertionError is not caught and returned as if it
        // were the expected failure; the throw after it is never reached.
        fail("expected a failure")
        throw AssertionError()
    }

    @Test
    fun catalogueReadsHomeDetailEpisodesAndAPlayableUrl() = runBlocking {
        val home = remote.home()
        assertEquals(listOf(101, 105, 109), home.banners.map { it.id })
        val detail = remote.animeDetail(101)
        assertEquals("星海旅人", detail.title)
        val episodes = remote.episodes(101).sources.single().episodes
        assertEquals(6, episodes.size)
        val mp4 = remote.playEpisode(episodes[0].id)
        assertEquals("mp4", mp4.format)
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, so this checks that the URL serves
        // a real MP4 header, not just any response.
        assertEquals("ftyp", String(URL(mp4.url).readBytes(), 4, 4))
        val hls = remote.playEpisode(episodes[1].id)
        val playlist = URL(hls.url).readText()
        assertTrue(playlist.startsWith("#EXTM3U"))
        // The segment path is relative and is resolved against the playlist URL below.
        val segment = playlist.lines().first { it.endsWith(".ts") }
        assertEquals(0x47, URL(URL(hls.url), segment).readBytes()[0].toInt()) // MPEG-TS sync byte
    }

    @Test
    fun animeListPagesFiltersAndSearches() = runBlocking {
        val pages = (1..3).map { remote.animeListDefault(it, 5, order = "hits") }
        // Thirteen titles at 5 a page give 5, 5 and 3 items, and hasMore turns false on the third
        // page.
        assertEquals(listOf(5, 5, 3), pages.map { it.items.size })
        assertEquals(listOf(true, true, false), pages.map { it.hasMore })
        val ids = pages.flatMap { page -> page.items.map { it.id } }
        // Thirteen distinct ids across the pages show that no title repeats across a page
        // boundary.
        assertEquals(13, ids.toSet().size)
        val hits = pages.flatMap { page -> page.items.map { it.hits } }
        // order = "hits" must give hit counts in descending order across all pages, not only
        // within each page.
        assertEquals(hits.sortedDescending(), hits)
        val movies = remote.animeListDefault(1, 20, parentTypeName = "电影")
        assertEquals(setOf(109, 110, 111, 112), movies.items.map { it.id }.toSet())
        assertEquals(listOf(107), remote.animeListDefault(1, 20, keyword = "深海").items.map { it.id })
        val daily = remote.rankList(1, 3, null, "day").items
        assertEquals(listOf(110, 105, 102), daily.map { it.id })
    }

    @Test
    fun accountRegistersWithTheEmailedCodeChangesProfileAndPasswordAndResets() = runBlocking {
        val user = register("新人")
        assertTrue(user.token.isNotBlank())
        assertEquals("改名了", remote.updateAccountProfile(device, user.token, "改名了", "").nickname)
        remote.updateAccountPassword(device, user.token, "secret1", "secret2")
        // After the password change, the old password is refused, and toUserMessage returns the
        // server's text rather than the fallback passed to it.
        assertEquals("邮箱或密码错误", failure { remote.accountLogin(device, user.email, "secret1") }.toUserMessage("登录失败"))
        remote.sendEmailCode(user.email, "reset")
        remote.resetAccountPassword(device, user.email, StandIn.server.emailCode(user.email), "secret3")
        assertEquals(user.id, remote.accountLogin(device, user.email, "secret3").id)
        assertEquals("验证码错误或已过期", failure {
            // "000000" was never issued for this fresh email, so registration fails on the code.
            remote.accountRegister(device, "x${System.nanoTime()}@example.test", "secret1", "", "", "000000")
        }.toUserMessage())
    }

    @Test
    fun feedPostsCommentsLikesNotifiesAndDeletesOnlyForTheOwner() = runBlocking {
        val author = register("作者")
        val reader = register("读者")
        // The file holds 64 bytes, 0 to 63; the download below must return the same length.
        val image = File.createTempFile("post", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val media = remote.uploadFeedMedia(image, "image/jpeg", device, author.token, "image")
        assertEquals(64, URL(media.url).readBytes().size)
        val post = remote.postFeed(FeedPostRequest(device, "第一条动态", topic = "新番推荐", postType = "anime", animeId = 101,
            media = listOf(FeedMediaRequest(url = media.url)), token = author.token))
        assertEquals(listOf(post.id), remote.feedListDefault(1, 20, "mine", device, author.token).items.map { it.id })
        remote.postFeedComment(post.id, FeedCommentPostRequest(device, "写得好", token = reader.token))
        assertEquals(1, remote.toggleFeedLike(post.id, device, true, reader.token).count)
        val seen = remote.getFeedPost(post.id, device, reader.token)
        assertTrue(seen.isLiked)
        assertEquals(1, seen.commentCount)
        assertEquals(listOf("写得好"), remote.feedComments(post.id, 1, 20, "new", device, reader.token).items.map { it.content })
        val notices = remote.accountNotifications(device, author.token, 1, 20, true)
        // The like came after the comment yet is listed first, so notices run newest first, with
        // the registration's system notice last.
        assertEquals(listOf("like", "comment", "system"), notices.items.map { it.type })
        // An empty id list leaves no unread notices.
        assertEquals(0, remote.markNotificationsRead(device, author.token, emptyList()).unreadCount)
        // The reader passes their own id and token, and the server refuses to delete the author's
        // post.
        val refused = failure { remote.deleteFeed(post.id, device, reader.id, reader.token) }
        assertEquals("只能删除自己发布的内容", refused.toUserMessage("删除失败"))
        remote.deleteFeed(post.id, device, author.id, author.token)
        assertEquals("动态已不存在或暂不可见", failure { remote.getFeedPost(post.id, device, "") }.toUserMessage())
    }

    @Test
    fun syncMergesTheLibraryAndKeepsTheNewerHistory() = runBlocking {
        val user = register("同步")
        // The history's last argument, 2_000, is newer than the 1_000 sent in the second upload.
        val first = remote.syncUpload(SyncUploadRequest(device, user.token, favoriteIds = listOf(101, 105), likeIds = listOf(109),
            histories = listOf(SyncHistoryItemDto(101, "101-2", 60_000, 600_000, 2_000))))
        assertEquals(2, first.uploaded.favorites)
        remote.syncUpload(SyncUploadRequest(device, user.token, removedFavoriteIds = listOf(105),
            histories = listOf(SyncHistoryItemDto(101, "101-2", 5_000, 600_000, 1_000))))
        val status = remote.syncStatus(device, user.token)
        assertEquals(listOf(101), status.favorites.map { it.id })
        assertEquals(listOf(109), status.likes.map { it.id })
        assertEquals(60_000L, status.histories.single().positionMs)
        // The title comes from the server's episode "101-2", not from the upload.
        assertEquals("第2集", status.histories.single().episodeTitle)
    }

    @Test
    fun failuresBecomeTheUsersMessage() = runBlocking {
        val refusal = failure { remote.syncStatus(device, "") }
        assertTrue(refusal is ErrorMessages.ApiError)
        // An empty token is refused as an ApiError, and its server text wins over the fallback.
        assertEquals("请先登录", refusal.toUserMessage("同步失败"))
        val user = register("大图")
        // 5 × 1024 × 1024 + 1 = 5,242,881 bytes, one byte past 5 MiB; the server answers HTTP 413,
        // and toUserMessage appends that code to the fallback.
        val big = File.createTempFile("big", ".jpg").apply { writeBytes(ByteArray(5 * 1024 * 1024 + 1)) }
        val http = failure { remote.uploadAccountAvatar(big, device, user.token) }
        assertTrue(http is HttpException)
        assertEquals("头像上传失败，请稍后重试（HTTP 413）", http.toUserMessage("头像上传失败，请稍后重试"))
    }
}
