/*
 * Deletes one history row through Room, by numeric id when one is given and otherwise by key. Each
 * delete runs inside a transaction via CoroutinesRoom.execute.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.DeleteByIntCallable
import app.library.dao.DeleteByKeyCallable
import app.library.dao.LibraryDaos

private suspend fun RemoveHistoryJob(id: Int?, syncRepository: SyncRepository, key: String) {
    val dao: LibraryDaos = syncRepository.dao
    if (id != null) {
        CoroutinesRoom.execute(dao.database, true, DeleteByIntCallable(dao, id))
    } else {
        CoroutinesRoom.execute(dao.database, true, DeleteByKeyCallable(dao, key))
    }
}
