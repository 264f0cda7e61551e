/*
 * Arms an 18-second timeout for a player that is still loading with no error. If the player is not
 * ready by then, submitOnce is tried first; when it returns false, an error message is set and
 * loading stops.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay

internal suspend fun VideoLoadTimeout(player: ExoPlayer?, url: String, loading: MutableState<Boolean>, errorMessage: MutableState<String?>, stateHolder: PlayerPageState, pendingState: MutableState<*>, onTimeout: () -> Unit, attemptState: MutableState<Boolean>) {
    if (player == null || url.isBlank()) return
    if (!loading.value || errorMessage.value != null) return
    delay(18000L)
    // errorMessage is checked again because it may have been set during the delay.
    if (player.playbackState != Player.STATE_READY && errorMessage.value == null) {
        if (!submitOnce(onTimeout, attemptState, errorMessage, loading)) {
            errorMessage.value = "视频加载超时，请重试或切换集数"
            loading.value = false
        }
    }
}
