/*
 * Runs OfflineDownloader end to end against media from StandIn.server. Each test queues episodes
 * through cache(), which runs the same OfflineTaskSyncJob the detail sheet uses, then polls
 * store.tasks with awaitTask until the task row reaches the wanted status. The files written are
 * compared byte for byte with the server's resources, read through served(). Retry and delete go
 * through ActionDispatcher, with 0 for retry and 1 for delete. close() runs after each test to
 * undo the failing segment, stop the downloader's coroutines and drop the database singleton.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.library.dao.OfflineCacheTaskEntity
import com.brivivex.shop.jy.StandIn
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import com.brivivex.shop.jy.data.remote.EpisodeDto
import java.io.File
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/**
 * The offline cache through OfflineDownloader against the stand-in's media: odd episodes
 * play an MP4, even ones an HLS playlist of three segments.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineCacheTest {
    /**
     * The server whose media the downloads fetch; failMedia on it switches a path between failing
     * and served.
     */
    private val server = StandIn.server
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own downloader and scope.
     */
    private val store = OfflineDownloader(context)
    /**
     * Anime id 108 is the prefix of every episode id below, and the first part of the folder name
     * "108_108-4".
     */
    private val anime = AnimeCardUi(108, "时空邮差", "2022", "时空邮差", "全12集", "9.0", 2, Color.Gray, Color.DarkGray, "")

    @After
    fun close() {
        // Undone here as well as inside the failing test, so seg1.ts is served again for later
        // tests even when that test stops at a failed assertion.
        server.failMedia("/media/hls/seg1.ts", false)
        // Stops any download still running on the downloader's scope, so it cannot write files
        // after the test.
        store.scope.cancel()
        // Left open, as the app leaves it: Room's close waits on an open that a late read may have begun, and that open on
        // the close; the next test opens its own in its own files.
        LocalLibraryDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** What the detail's sheet does with the picked episodes. */
    private fun cache(vararg numbers: Int) = runBlocking {
        // cache(2) queues "108-2" titled 第2集 with number 2. runBlocking only waits for the job to
        // run; the tests still poll for the download itself to finish.
        OfflineTaskSyncJob(numbers.map { EpisodeDto("108-$it", "第${it}集", it) }, store, anime, System.currentTimeMillis()).run()
    }

    /**
     * Polls every 20 ms for up to 30 s and returns the first task with that episode id that done
     * accepts. On timeout, check throws with the whole task list in its message. With done = {
     * true } it returns the row as it is now.
     */
    private fun awaitTask(episodeId: String, done: (OfflineCacheTaskEntity) -> Boolean): OfflineCacheTaskEntity {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            store.tasks.value.firstOrNull { it.episodeId == episodeId }?.takeIf(done)?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out at ${store.tasks.value}" }
            Thread.sleep(20)
        }
    }

    /**
     * Reads a resource from the StandInServer class's classpath; the !! fails the test if the path
     * is not there.
     */
    private fun served(path: String) = StandInServer::class.java.getResourceAsStream(path)!!.use { it.readBytes() }

    @Test
    fun anHlsEpisodeIsCachedWithItsPlaylistAndEverySegment() {
        cache(2)
        val task = awaitTask("108-2") { it.status == 3 }
        assertEquals(100, task.progress)
        val index = File(task.localPath)
        assertEquals("index.m3u8", index.name)
        assertTrue(index.readText().startsWith("#EXTM3U"))
        // Every segment line now names a local file that holds the served segment.
        val segments = index.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        assertEquals(3, segments.size)
        // Local segment i in playlist order is compared with seg$i.ts, so the rewritten playlist
        // must keep the served order.
        segments.forEachIndexed { i, name -> assertArrayEquals(served("/media/hls/seg$i.ts"), File(index.parentFile, name).readBytes()) }
        // totalBytes counts only the three segments, not the playlist.
        assertEquals((0..2).sumOf { served("/media/hls/seg$it.ts").size.toLong() }, task.totalBytes)
        // No ".part" file is left in the folder once the task has finished.
        assertTrue(index.parentFile!!.listFiles()!!.none { it.name.endsWith(".part") })
        // The player finds it by its episode.
        assertEquals(task, store.findCompletedTask("108-2"))
    }

    @Test
    fun anMp4EpisodeIsCachedAsOneFile() {
        cache(1)
        val task = awaitTask("108-1") { it.status == 3 }
        assertEquals("video.mp4", File(task.localPath).name)
        assertEquals(100, task.progress)
        assertArrayEquals(served("/media/sample.mp4"), File(task.localPath).readBytes())
        assertEquals(File(task.localPath).length(), task.totalBytes)
    }

    @Test
    fun aFailedSegmentFailsTheTaskWhichStaysFailedUntilRetried() {
        // seg1.ts is the middle of the three segments, so the task fails partway through.
        server.failMedia("/media/hls/seg1.ts", true)
        cache(4)
        val failed = awaitTask("108-4") { it.status == 4 }
        assertEquals("下载失败，请稍后重试", failed.errorMessage)
        // The episode's folder, offline_cache/<anime id>_<episode id>, does not remain after the
        // failure.
        assertFalse(File(context.filesDir, "offline_cache/108_108-4").exists())
        // A failed task isn't downloaded again on its own.
        Thread.sleep(1_000)
        assertEquals(4, awaitTask("108-4") { true }.status)

        server.failMedia("/media/hls/seg1.ts", false)
        // Dispatching action 0 on the failed row starts it again; errorMessage goes back to "".
        ActionDispatcher(0, store)(failed)
        val done = awaitTask("108-4") { it.status == 3 }
        assertEquals("", done.errorMessage)
        assertTrue(File(done.localPath).exists())
    }

    @Test
    fun deletingATaskRemovesItsFilesAndRowOnly() {
        cache(1, 2)
        val mp4 = awaitTask("108-1") { it.status == 3 }
        val hls = awaitTask("108-2") { it.status == 3 }
        val folder = File(hls.localPath).parentFile!!
        // Dispatching action 1 deletes the task and its files.
        ActionDispatcher(1, store)(hls)
        val deadline = System.currentTimeMillis() + 30_000
        // Deletion is asynchronous, so this waits up to 30 s for the row to leave the task flow.
        while (store.tasks.value.any { it.episodeId == "108-2" }) {
            check(System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
        assertFalse(folder.exists())
        assertEquals(listOf("108-1"), store.tasks.value.map { it.episodeId })
        assertTrue(File(mp4.localPath).exists())
        // The row is gone from the DAO too, not only from the in-memory list.
        assertEquals(null, runBlocking { store.taskDao.findByEpisodeId("108-2") })
    }

    @Test
    fun theListGroupsByAnimeWithEpisodesInNumberOrder() {
        fun task(animeId: Int, episodeId: String, title: String, status: Int, updatedAt: Long) =
            OfflineCacheTaskEntity(episodeId, animeId, "番剧 $animeId", "", title, status, 0, "", "", "", 0L, 0L, "", 0L, updatedAt)
        // Anime 7's latest change is 9 and anime 8's is 5, so 7 comes first; anime 9 has 8 but
        // only a status-5 task, so it goes last.
        val groups = groupOfflineTasks(
            listOf(
                task(7, "7-sp", "特别篇", 3, 9),
                task(9, "9-1", "第1集", 5, 8),
                task(7, "7-10", "第10集", 3, 7),
                task(7, "7-2", "第2集", 4, 6),
                task(8, "8-1", "第1集", 2, 5),
            )
        )
        // A group with only an unsupported task goes last; the others by their latest change.
        assertEquals(listOf(7, 8, 9), groups.map { it.animeId })
        // 第2集 comes before 第10集, so episodes are ordered by number rather than by title text; 特别篇,
        // episode 0, sorts after both.
        assertEquals(listOf("第2集", "第10集", "特别篇"), groups.first().tasks.map { it.episodeTitle })
    }
}
