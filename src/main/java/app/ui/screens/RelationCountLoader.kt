package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CancellationException

class RelationCountLoader(
    private val repo: AnimeRepository,
    private val context: Context,
    private val refresh: Boolean,
    private val draft: LocalAccountState,
    private val stateHolder: MutableState<PlayerPageState>,
    private val countState: MutableIntState
) {
    suspend fun load() {
        // Failures are swallowed and countState keeps its old value. It changes only when the call
        // succeeds.
        runCatching {
            val id = stateHolder.value.anime.id
            val androidDeviceId = getAndroidDeviceId(context)
            repo.toggleFavorite(id, androidDeviceId, refresh, draft.token)
        }.onSuccess { countState.intValue = it.count }
            .onFailure { if (it is CancellationException) throw it }
    }
}
