/*
 * Sends `toggleFavorite` for the current anime with the device id, the `active` flag and the
 * account token. The returned count is stored in `countState`.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CancellationException

class RelationCountLoader(
    private val repo: AnimeRepository,
    private val context: Context,
    private val active: Boolean,
    private val account: LocalAccountState,
    private val pageState: MutableState<PlayerPageState>,
    private val countState: MutableIntState
) {
    suspend fun load() {
        // Cancellation is rethrown so the calling coroutine still stops; any other failure is
        // dropped and leaves `countState` unchanged.
        runCatching {
            val id = pageState.value.anime.id
            val androidDeviceId = getAndroidDeviceId(context)
            repo.toggleFavorite(id, androidDeviceId, active, account.token)
        }.onSuccess { countState.intValue = it.count }
            .onFailure { if (it is CancellationException) throw it }
    }
}
