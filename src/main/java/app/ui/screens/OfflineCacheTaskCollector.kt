/*
 * Streams the offline cache task table, newest update first, as a Room flow and passes every
 * emitted list to a DanmakuListCollector; exceptions thrown upstream go to a StateEmitterAction
 * catch handler.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.library.dao.EpisodeList
import app.library.dao.LibraryDaos
import app.library.dao.OfflineCacheTaskEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

internal class OfflineCacheTaskCollector(private val cacheRepository: OfflineDownloader) {
    suspend fun collect() {
        val daos: LibraryDaos = cacheRepository.taskDao
        @Suppress("DEPRECATION")
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM offline_cache_task ORDER BY updatedAt DESC",
            0
        )
        val tables = arrayOf("offline_cache_task")
        val episodeList = EpisodeList(daos, query)
        // Listing offline_cache_task as the observed table makes Room re-run the query whenever
        // that table changes; false runs the query outside a transaction.
        val flow = CoroutinesRoom.createFlow(daos.database, false, tables, episodeList)
        val onError = StateEmitterAction(cacheRepository, null, 4)
        val mapped = flow.catch(onError as suspend FlowCollector<List<OfflineCacheTaskEntity>>.(Throwable) -> Unit)
        val collector = DanmakuListCollector(cacheRepository, 0)
        mapped.collect(collector)
    }
}
