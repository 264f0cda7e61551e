/*
 * Serves as a DisposableEffect body that connects a player to the screen's Compose state. When it
 * runs, it builds a PlayerListener from most of the state holders and callbacks, and a
 * PlayerAnalyticsListener from a smaller set. It registers both on the player and returns a
 * dispose action that unregisters them. Some holders, such as tickCount, bufferState, retryCount
 * and currentTrack, go to both listeners. trackIndex goes only to the analytics listener.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class PlayerLifecycleEffect(
    val player: ExoPlayer?,
    val context:Context,
    val tickCount:MutableIntState,
    val currentTrack: MutableState<Boolean>,
    val playerState: PlayerPageState,
    val title: String,
    val positionState: MutableState<Float>,
    val onEnded:()->Unit,
    val speedState: MutableState<Float>,
    val volumeState: MutableState<Float>,
    val fullscreenState: MutableState<Boolean>,
    val autoPlay: Boolean,
    val subtitleState: MutableState<String?>,
    val errorState: MutableState<Boolean>,
    val qualityState: MutableState<String?>,
    val captionState: MutableState<String>,
    val pageIndex:Int,
    val bufferState: MutableState<Float>,
    val retryCount:MutableIntState,
    val onError: (String)->Unit,
    val isPlaying: MutableState<Boolean>,
    val selectedIndex: MutableState<Int>,
    val muteState: MutableState<Boolean>,
    val renderState: MutableState<Boolean>,
    val onSeek:(Float)->Unit,
    val trackIndex:MutableIntState,
) : (DisposableEffectScope) -> DisposableEffectResult{
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // With no player there is nothing to observe, so the effect returns an empty dispose
        // action.
        val activePlayer = player ?: return p1.onDispose { }
        val listener = PlayerListener(
            context,
            tickCount,
            currentTrack,
            playerState,
            title,
            positionState,
            onEnded,
            speedState,
            volumeState,
            fullscreenState,
            activePlayer,
            autoPlay,
            subtitleState,
            errorState,
            qualityState,
            captionState,
            pageIndex,
            bufferState,
            retryCount,
            onError,
            isPlaying,
            selectedIndex,
            muteState,
            renderState,
            onSeek,
        )
        val analyticsListener = PlayerAnalyticsListener(
            pageIndex,
            bufferState,
            tickCount,
            retryCount,
            currentTrack,
            context,
            trackIndex,
        )
        activePlayer.addListener(listener)
        activePlayer.addAnalyticsListener(analyticsListener)
        // Removing both listeners on dispose stops callbacks on this player from writing into the
        // state after the effect leaves the composition or its keys change.
        return p1.onDispose {
            activePlayer.removeListener(listener)
            activePlayer.removeAnalyticsListener(analyticsListener)
        }
    }
}
