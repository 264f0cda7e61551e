/*
 * Collects every row of the follow_anime table into ListCollector, newest localUpdatedAt first.
 * Room re-runs the query and emits again whenever that table changes, and errors from the flow go
 * to StateEmitterAction.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.library.dao.FollowAnimeEntity
import app.library.dao.FollowAnimeQueryCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class FollowAnimeObserver(private val syncRepository: SyncRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = syncRepository.dao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM follow_anime ORDER BY localUpdatedAt DESC", 0)
        // false means the query runs outside a transaction.
        CoroutinesRoom.createFlow(dao.db, false, arrayOf("follow_anime"), FollowAnimeQueryCallable(dao, query))
            .catch(StateEmitterAction(syncRepository, null, 0) as suspend FlowCollector<List<FollowAnimeEntity>>.(Throwable) -> Unit)
            .collect(ListCollector(syncRepository, 0))
    }
}
