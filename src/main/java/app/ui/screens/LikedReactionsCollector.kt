/*
 * Observes the liked rows of the anime_reaction table through a Room flow and hands each emitted
 * list to a ListCollector. A StateEmitterAction handles query failures. run suspends for as long
 * as the flow is being collected.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.library.dao.AnimeReactionEntity
import app.library.dao.AnimeReactionQueryCallable
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class LikedReactionsCollector(
    private val repository: SyncRepository,
) {
    suspend fun run() {
        val dao = repository.dao
        // The query has no bind arguments, so the argument count is 0.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM anime_reaction WHERE liked = 1", 0)
        val tables = arrayOf("anime_reaction")
        // Observes liked reactions and re-emits whenever the anime_reaction table changes.
        val likedFlow = CoroutinesRoom.createFlow(dao.db, false, tables, AnimeReactionQueryCallable(dao, query))
        // Flow.catch handles only errors from the query flow upstream of it, not errors thrown by
        // the ListCollector.
        likedFlow.catch(StateEmitterAction(repository, null, 2) as suspend FlowCollector<List<AnimeReactionEntity>>.(Throwable) -> Unit)
            .collect(ListCollector(repository, 2))
    }
}
