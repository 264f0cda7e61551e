/*
 * Turns the card into a liked episode item stamped with the given timestamp, then runs
 * InsertReactionCallable on it through the DAO's database in a Room transaction.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom
import app.library.dao.InsertReactionCallable

private suspend fun clearEntriesCoroutine(
    database: SyncRepository,
    entry: AnimeCardUi,
    timestamp: Long
) {
    val item = entry.toEpisodeItem(liked = true, timestamp = timestamp)
    val dao = database.dao
    CoroutinesRoom.execute(dao.db, true, InsertReactionCallable(dao, item))
}
