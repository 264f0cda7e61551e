package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayerControlsHider(
    private val player: ExoPlayer?,
    private val isPlaying: MutableState<Boolean>,
    private val isInPiP: (Long) -> Unit,
    private val isBuffering: MutableState<Long>,
    private val currentPosition: MutableState<Long>,
    private val playerError: MutableState<Long>,
    private val isAutoPlayEnabled: MutableState<Boolean>,
    private val availableLanguages: MutableState<Boolean>,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        // Nothing is synced while playback is on or when no player exists.
        if (isPlaying.value || player == null) {
            return
        }
        // The sync runs 120 ms after this is called, not immediately.
        delay(120L)
        syncPlayerState(player, isInPiP, isBuffering, currentPosition, playerError, isAutoPlayEnabled, availableLanguages, true)
    }
}
