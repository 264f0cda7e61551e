package app.ui.screens

import androidx.room.CoroutinesRoom

import app.library.dao.InsertReactionCallable as InsertPreferenceCallable

class ApplyPreferenceCoroutine(
    private val state: SyncRepository,
    private val repository: AnimeCardUi,
    private val register: Boolean,
    private val recipeCount: Long
) {
    suspend operator fun invoke() {
        val handle = state.dao
        // The entity is mapped before the transaction starts, so only the insert runs inside it.
        val writeHandle = repository.toEpisodeItem(
            register,
            recipeCount
        )
        // Write the entity inside a Room transaction
        CoroutinesRoom.execute(handle.db, true, InsertPreferenceCallable(handle, writeHandle))
    }
}
