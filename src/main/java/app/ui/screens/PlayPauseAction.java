/*
 * Toggles playback of a captured player and mirrors the result into a boolean state; both mode
 * branches run the same code.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function0;

public final class PlayPauseAction implements Function0 {
    public final int mode;
    public final ExoPlayer player;
    public final MutableState<Boolean> playingState;

    public PlayPauseAction(ExoPlayer exoPlayer, MutableState<Boolean> mutableState, int i) {
        this.mode = i;
        this.player = exoPlayer;
        this.playingState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Player player = this.player;
                // With no player, nothing happens and the state is left untouched.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                    // Reads isPlaying after the call rather than assuming the flip, so the state
                    // follows the player's own report; a player still buffering after play()
                    // reports false, and the state then shows not playing.
                    this.playingState.setValue(Boolean.valueOf(player.isPlaying()));
                }
                return kotlin.Unit.INSTANCE;
            default:
                Player player2 = this.player;
                if (player2 != null) {
                    if (player2.isPlaying()) {
                        player2.pause();
                    } else {
                        player2.play();
                    }
                    this.playingState.setValue(Boolean.valueOf(player2.isPlaying()));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
