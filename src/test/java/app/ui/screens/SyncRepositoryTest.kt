package app.ui.screens

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import com.google.gson.Gson
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The local library through SyncRepository and the Room database under it. */
@RunWith(RobolectricTestRunner::class)
class SyncRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repositories = mutableListOf<SyncRepository>()

    private fun repository() = SyncRepository(context).also { repositories += it }

    @After
    fun forgetDatabase() {
        repositories.forEach { it.scope.cancel() }
        // Left open, as the app leaves it: Room's close waits on an open that a late read may have begun, and that open on
        // the close; the next test opens its own in its own files.
        LocalLibraryDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun <T> eventually(read: () -> T, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (true) {
            val value = read()
            if (done(value)) return value
            check(System.currentTimeMillis() < deadline) { "timed out at $value" }
            Thread.sleep(20)
        }
    }

    private fun anime(id: Int) = AnimeCardUi(id, "番剧 $id", "2024", "番剧", "更新至 3 话", "9.1", id, Color(0xFF112233), Color(0xFF445566), "https://img/$id.jpg")

    private fun episode(animeId: Int, episodeId: String, updatedAt: Long) =
        WatchHistoryRecord(anime(animeId), episodeId, "第${episodeId.takeLast(1)}集", 60_000L, 1_200_000L, updatedAt)

    private fun SyncRepository.save(vararg items: WatchHistoryRecord) = runBlocking { items.forEach { saveHistoryItem(it, it.updatedAt) } }

    // What the database holds, read straight from the DAO.
    private fun SyncRepository.queuedDeletes() = runBlocking { dao.observePendingDeletes().first() }.map { it.queueKey }.toSet()

    private fun SyncRepository.storedEpisodes() = runBlocking { dao.observeWatchHistory().first() }.map { it.episodeId }

    private fun SyncRepository.storedFollows() = runBlocking { dao.observeFollowAnime().first() }.map { it.animeId }

    @Test
    fun savedHistoryIsListedNewestFirstWithOneEntryPerAnime() {
        val repository = repository()
        repository.save(episode(1, "ep-11", 1_000L), episode(2, "ep-21", 3_000L), episode(1, "ep-12", 2_000L))

        val history = eventually({ repository.history.value }) { it.size == 3 }
        assertEquals(listOf("ep-21", "ep-12", "ep-11"), history.map { it.episodeId })
        assertEquals(anime(2), history.first().anime)
        assertEquals(listOf("ep-21", "ep-12"), repository.historyGroups.value.map { it.episodeId })
        // A fresh repository reads the same rows back from the database.
        val fresh = repository()
        assertEquals(history, eventually({ fresh.history.value }) { it.size == 3 })
    }

    @Test
    fun removingAndClearingHistoryQueuesEveryEpisodeForTheServer() {
        val repository = repository()
        repository.save(episode(1, "ep-11", 1_000L), episode(1, "ep-12", 2_000L), episode(2, "ep-21", 3_000L), episode(3, "ep-31", 500L))
        eventually({ repository.historyGroups.value }) { it.size == 3 }

        // The newest episode of anime 1 stands for the anime: removing it removes all of its episodes.
        repository.removeHistoryItem("ep-12")
        // A read of the rows from before the delete may land after it; the list settles on the new rows.
        eventually({ repository.history.value.map { it.episodeId } }) { it == listOf("ep-21", "ep-31") }
        eventually({ repository.storedEpisodes() }) { it == listOf("ep-21", "ep-31") }
        assertEquals(setOf("history:ep-11", "history:ep-12"), eventually({ repository.queuedDeletes() }) { it.size == 2 })

        repository.clearHistory()
        assertTrue(repository.historyGroups.value.isEmpty())
        eventually({ repository.storedEpisodes() }) { it.isEmpty() }
        eventually({ repository.queuedDeletes() }) { it == setOf("history:ep-11", "history:ep-12", "history:ep-21", "history:ep-31") }
        assertEquals(listOf("ep-11", "ep-12", "ep-21", "ep-31"), repository.getHistoryEpisodeIds().sorted())
    }

    @Test
    fun followsAndLikesAreStoredAndTheirRemovalQueued() {
        val repository = repository()
        repository.toggleFavorite(anime(7))
        Thread.sleep(5)
        repository.toggleFavorite(anime(8))
        repository.toggleLike(anime(7))
        val stored = repository()
        assertEquals(listOf(anime(8), anime(7)), eventually({ stored.favorites.value.map { it.anime } }) { it.size == 2 })
        assertEquals(listOf(anime(7)), eventually({ stored.likes.value.map { it.anime } }) { it.size == 1 })
        assertEquals(setOf(7), stored.likedIds.value)

        repository.toggleFavorite(anime(7))
        repository.toggleLike(anime(7))
        eventually({ repository.storedFollows() }) { it == listOf(8) }
        eventually({ runBlocking { repository.dao.observeLikedAnime().first() } }) { it.isEmpty() }
        assertEquals(setOf("favorite:7", "like:7"), eventually({ repository.queuedDeletes() }) { it.size == 2 })
        assertEquals(listOf(7), repository.getFavoriteIds())

        // Following again takes the queued delete back, so a sync doesn't remove it remotely.
        repository.toggleFavorite(anime(7))
        assertEquals(setOf("like:7"), eventually({ repository.queuedDeletes() }) { it.size == 1 })
        assertTrue(repository.isFavorite(7))
    }

    @Test
    fun legacyPreferencesAreMigratedOnce() {
        val gson = Gson()
        context.getSharedPreferences("new_lantator_library", Context.MODE_PRIVATE).edit()
            .putString("follows", gson.toJson(listOf(LibraryAnimeRecord(anime(4), 5_000L))))
            .putString("watch_history", gson.toJson(listOf(episode(4, "ep-41", 6_000L))))
            .commit()

        val repository = repository()
        assertEquals(listOf(anime(4)), eventually({ repository.favorites.value.map { it.anime } }) { it.isNotEmpty() })
        assertEquals(listOf(episode(4, "ep-41", 6_000L)), eventually({ repository.history.value }) { it.isNotEmpty() })
        eventually({ context.getSharedPreferences("new_lantator_library", Context.MODE_PRIVATE).getBoolean("room_migrated_v1", false) }) { it }

        // Unfollowed afterwards, the legacy follow is not imported again by the next start.
        repository.removeFavorite(4)
        eventually({ repository.storedFollows() }) { it.isEmpty() }
        val next = repository()
        runBlocking { next.migrateLegacyData() }
        assertEquals(emptyList<Int>(), next.storedFollows())
    }
}
