/*
 * For kind 0, this two-argument function takes a playback position and a duration in milliseconds
 * and records them as watch history for the episode in the player state. It reads the anime,
 * episode id and title from the MutableState in second and merges them with any stored record. The
 * merged record goes to the front of the in-memory history, the grouped view is rebuilt, and the
 * record is saved in the repository's scope. Every other kind returns Unit.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import androidx.savedstate.serialization.SavedStateConfiguration
import kotlinx.coroutines.launch

class ComposeBridgeFunction(val kind: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        0 -> {
            val position = arg1 as Long
            val duration = arg2 as Long
            val mutablePlayer = second as MutableState<*>
            val anime0 = (mutablePlayer.value as PlayerPageState).anime
            val episodeId = (mutablePlayer.value as PlayerPageState).episodeId
            val episodeTitle = (mutablePlayer.value as PlayerPageState).episodeTitle
            val repository = first as SyncRepository
            // A blank episode id records nothing.
            if (!episodeId.isBlank()) {
                val existing = repository.findHistoryItem(episodeId)
                // Skip updates that would overwrite known progress with empty values
                if ((position > 0L || (existing?.positionMs ?: 0L) <= 0L) &&
                    (duration > 0L || (existing?.durationMs ?: 0L) <= 0L)
                ) {
                    val now = System.currentTimeMillis()
                    repository.removePendingOp("history", episodeId)
                    val title = parseEpisodeTitle(episodeTitle, episodeId)
                    // maxOf keeps progress from going backwards: with 90000 stored and 60000
                    // reported, the record keeps 90000.
                    val item = WatchHistoryRecord(
                        anime = anime0,
                        episodeId = episodeId,
                        episodeTitle = title,
                        positionMs = maxOf(position, existing?.positionMs ?: 0L),
                        durationMs = maxOf(duration, existing?.durationMs ?: 0L),
                        updatedAt = now
                    )
                    val history = repository.history
                    // Dropping the old entry keeps one record per episode; the list is capped at
                    // the 200 newest.
                    history.value = (listOf(item) + history.value.filterNot { it.episodeId == episodeId }).take(200)
                    repository.historyGroups.value = distinctById(history.value)
                    // The save is launched, so invoke returns after the in-memory update without
                    // waiting for it.
                    repository.scope.launch {
                        repository.saveHistoryItem(item, now)
                    }
                }
            }
            Unit
        }
        // Kinds 1 and 2 were library lambdas merged into this class by the shrinker; the app has only kind 0.
        else -> Unit
    }
}
