/*
 * Runs a DeleteByIdCallable built from the repository's DAO and limit through Room, as a
 * suspending transaction on that DAO's database.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.DeleteByIdCallable

class RoomWriteSuspend(
    val owner: SyncRepository,
    val limit: Int,
) {
    suspend operator fun invoke() {
        val dao = owner.dao
        val database = dao.database
        CoroutinesRoom.execute(database, true, DeleteByIdCallable(dao, limit))
    }
}
