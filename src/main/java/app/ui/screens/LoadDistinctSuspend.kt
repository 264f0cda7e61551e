/*
 * Loads related titles for the anime on the current player page into recommendations, and runs as
 * a suspend function value that the caller launches. Each run first empties the list and lowers
 * the loaded flag, then fetches related items through the repository and converts them with
 * toRankItems before filtering.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls as AnimeRepository
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LoadDistinctSuspend(
    val recommendations: MutableState<List<AnimeCardUi>>,
    val recommendationsLoaded: MutableState<Boolean>,
    val pageState: State<Any?>,
    val repository: AnimeRepository,
) : suspend (CoroutineScope) -> Unit {

    suspend fun load() {
        recommendations.value = emptyList()
        recommendationsLoaded.value = false
        // An id of zero or below ends the run at once with an empty list marked as loaded, and no
        // network call is made.
        if ((pageState.value as PlayerPageState).anime.id <= 0) {
            recommendationsLoaded.value = true
            return
        }
        runCatching {
            val remoteItems = repository.relatedAnime((pageState.value as PlayerPageState).anime.id)
            toRankItems(remoteItems)
        }.onSuccess { items ->
            // Drop invalid ids and the current title, then keep the first item per id.
            val filtered = items.filter {
                it.id > 0 && it.id != (pageState.value as PlayerPageState).anime.id
            }
            // For example, ids [5, 7, 5, 9] with current id 9 become [5, 7], because add returns
            // false for the second 5.
            val seen = HashSet<Int>()
            recommendations.value = filtered.filter { seen.add(it.id) }
            // The flag ends true on every path but a cancellation.
            recommendationsLoaded.value = true
        }.onFailure {
            // Rethrowing lets cancellation propagate without raising the flag. Any other failure
            // leaves the list empty but marks the load as finished.
            if (it is CancellationException) throw it
            recommendationsLoaded.value = true
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()
}
