/*
 * Suspend block that stores an anime card as an entity through the sync repository's dao, inside a
 * Room transaction.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.InsertFollowAnimeCallable
import kotlinx.coroutines.CoroutineScope

internal class EpisodeCacheJob(
    private val syncRepository: SyncRepository,
    private val anime: AnimeCardUi,
    private val now: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // One time value fills both timestamp arguments, so they start out equal.
        val entity = anime.toEntity(now, now)
        val dao = syncRepository.dao
        // Passing true makes CoroutinesRoom run the insert callable inside a transaction on the
        // dao's database.
        CoroutinesRoom.execute(dao.database, true, InsertFollowAnimeCallable(dao, entity))
    }
}
