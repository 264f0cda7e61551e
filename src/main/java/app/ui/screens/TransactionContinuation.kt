/*
 * Clears everything through the repository's DAO by running its ClearAllCallable inside a Room
 * transaction; the coroutine scope is not used.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.ClearAllCallable
import kotlinx.coroutines.CoroutineScope

internal class TransactionContinuation(private val repository: SyncRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { val dao = repository.dao; CoroutinesRoom.execute(dao.database, true, ClearAllCallable(dao)) }
}
