/*
 * After a short pause, copies the player's state into the given Compose states through
 * syncPlayerState. Nothing happens when playback is marked as playing or there is no player.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PlayerControlsHider(
    private val player: ExoPlayer?,
    private val isPlaying: MutableState<Boolean>,
    private val onSyncChange: (Long) -> Unit,
    private val positionState: MutableState<Long>,
    private val durationState: MutableState<Long>,
    private val resumePositionState: MutableState<Long>,
    private val playingState: MutableState<Boolean>,
    private val bufferingState: MutableState<Boolean>,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        if (isPlaying.value || player == null) {
            return
        }
        // Because delay is a cancellation point, cancelling the coroutine within these 120 ms
        // skips the sync entirely.
        delay(120L)
        syncPlayerState(player, onSyncChange, positionState, durationState, resumePositionState, playingState, bufferingState, true)
    }
}
