package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException

class RelationCountLoader2(private val repository: RemoteCalls, private val context: Context, private val refresh: Boolean, private val params: LocalAccountState, private val configState: MutableState<PlayerPageState>, private val countState: MutableIntState) {
    suspend fun load() {
        // Any exception from the id lookup or the remote call but a cancellation (rethrown) is
        // caught here and leaves the count as it was.
        val result = runCatching {
            val animeId = configState.value.anime.id
            val deviceId = getAndroidDeviceId(context)
            val token = params.token
            // The refresh flag is sent as the liked value.
            repository.toggleLike(animeId = animeId, deviceId = deviceId, liked = refresh, token = token)
        }.onFailure { if (it is CancellationException) throw it }
        if (result.isSuccess) {
            val count = result.getOrThrow().count
            countState.intValue = count
        }
    }
}
