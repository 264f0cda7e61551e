package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

// Callback form of PlayerHeader's openDanmakuInputSession, bound to the player and states it works on.
private fun danmakuInputOpener(
    player: ExoPlayer,
    firstState: MutableState<*>,
    callback: Function1<*, *>,
    secondState: MutableState<*>,
    thirdState: MutableState<*>,
    fourthState: MutableState<*>,
    fifthState: MutableState<*>,
    sixthState: MutableState<*>
): () -> Unit = {
    openDanmakuInputSession(
        player,
        firstState,
        callback,
        secondState,
        thirdState,
        fourthState,
        fifthState,
        sixthState
    )
}
