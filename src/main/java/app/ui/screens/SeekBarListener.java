/*
 * Turns a slider fraction into a playback position: it scales the duration state by the fraction,
 * stores the result in the position state and seeks the player there. Both modes run the same
 * code.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.functions.Function1;

public final class SeekBarListener implements Function1 {
    public final int mode;
    public final ExoPlayer player;
    public final MutableState<Long> durationState;
    public final MutableState<Long> positionState;

    public SeekBarListener(ExoPlayer exoPlayer, MutableState mutableState, MutableState mutableState2, int i) {
        this.mode = i;
        this.player = exoPlayer;
        this.durationState = mutableState;
        this.positionState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        float fraction = ((Float) obj).floatValue();
        switch (this.mode) {
            case 0:
                // Negative durations count as 0. The long-times-float product is a float,
                // truncated toward zero: duration 120000 with fraction 0.25 gives 30000. The
                // fraction is not clamped, so 1.5 would give 180000.
                long seekPosition = (long) (Math.max(0L, ((Number) this.durationState.getValue()).longValue()) * fraction);
                Long boxedPosition = Long.valueOf(seekPosition);
                MutableState<Long> mutableState = this.positionState;
                // The position state updates even when the player is null, so the bar still moves
                // without a player.
                mutableState.setValue(boxedPosition);
                ExoPlayer exoPlayer = this.player;
                if (exoPlayer != null) {
                    exoPlayer.seekTo(seekPosition);
                }
                return kotlin.Unit.INSTANCE;
            default:
                long seekPosition2 = (long) (Math.max(0L, ((Number) this.durationState.getValue()).longValue()) * fraction);
                Long boxedPosition2 = Long.valueOf(seekPosition2);
                MutableState<Long> mutableState2 = this.positionState;
                mutableState2.setValue(boxedPosition2);
                ExoPlayer exoPlayer2 = this.player;
                if (exoPlayer2 != null) {
                    exoPlayer2.seekTo(seekPosition2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
