package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.DeleteByStringCallable
import kotlinx.coroutines.CoroutineScope

class CacheWriteTask(
    private val repository: SyncRepository,
    private val animeId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.dao
        // Passing true runs the delete inside a Room transaction. This call suspends until the
        // delete for animeId finishes.
        CoroutinesRoom.execute(dao.__db, true, DeleteByStringCallable(dao, animeId))
    }
}
