/*
 * Turns an anime card into an episode item carrying the liked flag and timestamp, then inserts it
 * through the aliased insert callable inside a Room write transaction.
 */
package app.ui.screens

import androidx.room.CoroutinesRoom

import app.library.dao.InsertReactionCallable as InsertPreferenceCallable

class ApplyPreferenceCoroutine(
    private val repository: SyncRepository,
    private val anime: AnimeCardUi,
    private val liked: Boolean,
    private val timestamp: Long
) {
    suspend operator fun invoke() {
        val dao = repository.dao
        val item = anime.toEpisodeItem(
            liked,
            timestamp
        )
        // Write the entity inside a Room transaction
        CoroutinesRoom.execute(dao.db, true, InsertPreferenceCallable(dao, item))
    }
}
