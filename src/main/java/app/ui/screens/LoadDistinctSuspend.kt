package app.ui.screens

import app.lantator.remote.RemoteCalls as AnimeRepository
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LoadDistinctSuspend(
    val loadingState: MutableState<List<AnimeCardUi>>,
    val emptyState: MutableState<Boolean>,
    val itemsState: State<Any?>,
    val repository: AnimeRepository,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Clearing the list first means an earlier result is never shown alongside a new load.
     */
    suspend fun load() {
        loadingState.value = emptyList()
        emptyState.value = false
        // An id of 0 or below skips the fetch entirely.
        if ((itemsState.value as PlayerPageState).anime.id <= 0) {
            emptyState.value = true
            return
        }
        runCatching {
            val remoteItems = repository.relatedAnime((itemsState.value as PlayerPageState).anime.id)
            toRankItems(remoteItems)
        }.onSuccess { items ->
            // Drop invalid ids and the current title, then keep the first item per id.
            val filtered = items.filter {
                it.id > 0 && it.id != (itemsState.value as PlayerPageState).anime.id
            }
            // seen.add returns false for a repeated id, so ids 5, 7, 5 become 5, 7.
            val seen = HashSet<Int>()
            loadingState.value = filtered.filter { seen.add(it.id) }
            // The flag ends true on every path but a cancellation.
            emptyState.value = true
        }.onFailure {
            if (it is CancellationException) throw it
            emptyState.value = true
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = load()
}
