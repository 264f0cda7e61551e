/*
 * Polls the player and copies its state into the given states through syncPlayerState, every 250
 * ms while playing and every 600 ms otherwise.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlaybackProgressLoop(
    val player: ExoPlayer?,
    val onUpdate: (Long) -> Unit,
    val positionState: MutableState<Long>,
    val durationState: MutableState<Long>,
    val bufferState: MutableState<Long>,
    val statusState: MutableState<Boolean>,
    val sliderState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // Because player is a fixed value, a null player ends the loop before any sync, and a
            // non-null one keeps looping until the coroutine is cancelled during delay.
            val currentPlayer = player ?: break
            syncPlayerState(currentPlayer, onUpdate, positionState, durationState, bufferState, statusState, sliderState, false)
            delay(if (currentPlayer.isPlaying) 250 else 600)
        }
    }
}
