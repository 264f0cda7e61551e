/*
 * Observes the watch history table through a Room flow, which re-runs the query whenever that
 * table changes, and passes each resulting list to a ListCollector. Errors from the query go to a
 * StateEmitterAction, and the upstream then stops instead of throwing to the collector.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.library.dao.WatchHistoryEntity
import app.library.dao.WatchHistoryQueryCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class WatchHistoryLoader(
    val repository: SyncRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = repository.dao
        // Observes the watch history table, newest entries first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM watch_history ORDER BY updatedAt DESC", 0)
        val historyFlow =
            CoroutinesRoom.createFlow(dao.db, false, arrayOf("watch_history"), WatchHistoryQueryCallable(dao, query))
        historyFlow.catch(StateEmitterAction(repository, null, 1) as suspend FlowCollector<List<WatchHistoryEntity>>.(Throwable) -> Unit)
            .collect(ListCollector(repository, 1))
    }
}
