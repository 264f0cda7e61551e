package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException

class RelationCountLoader2(private val repository: RemoteCalls, private val context: Context, private val liked: Boolean, private val account: LocalAccountState, private val pageState: MutableState<PlayerPageState>, private val countState: MutableIntState) {
    suspend fun load() {
        // Any exception from the id lookup or the remote call but a cancellation (rethrown) is
        // caught here and leaves the count as it was.
        val result = runCatching {
            val animeId = pageState.value.anime.id
            val deviceId = getAndroidDeviceId(context)
            val token = account.token
            repository.toggleLike(animeId = animeId, deviceId = deviceId, liked = liked, token = token)
        }.onFailure { if (it is CancellationException) throw it }
        if (result.isSuccess) {
            val count = result.getOrThrow().count
            countState.intValue = count
        }
    }
}
