/*
 * Wraps a player and a set of Compose states as a plain () -> Unit, so one object can be handed on
 * as a callback. The states are references shared with whoever built the object.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

private class DanmakuSessionCloser(
    private val mode: Int,
    private val player: ExoPlayer,
    private val inputVisible: MutableState<Boolean>,
    private val inputText: MutableState<String>,
    private val onSubmit: (String) -> Unit,
    private val isPlaying: MutableState<Boolean>,
    private val isFullscreen: MutableState<Boolean>,
    private val isMuted: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val showDanmaku: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Each call forwards the same captured values by name, so changes made through these
        // states are seen by their owner.
        closeDanmakuInputSession(
            player = player,
            inputVisible = inputVisible,
            inputText = inputText,
            onSubmit = onSubmit,
            isPlaying = isPlaying,
            isFullscreen = isFullscreen,
            isMuted = isMuted,
            showControls = showControls,
            showDanmaku = showDanmaku,
        )
    }
}
