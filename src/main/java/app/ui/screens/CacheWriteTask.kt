package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.DeleteByStringCallable
import kotlinx.coroutines.CoroutineScope

class CacheWriteTask(
    private val owner: SyncRepository,
    private val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val database = owner.dao
        // Passing true runs the delete inside a Room transaction. This call suspends until the
        // delete for key finishes.
        CoroutinesRoom.execute(database.__db, true, DeleteByStringCallable(database, key))
    }
}
