/*
 * Stores every argument of PlayerControls so the call can be repeated later with only a Composer.
 * On invoke, the incoming changed value is ignored and the stored changed flags are used with bit
 * 0 set.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ControlsContent implements Function2 {
    public final boolean playing;
    public final boolean controlsVisible;
    /**
     * Position and duration are stored in milliseconds and passed through to PlayerControls
     * without conversion.
     */
    public final long positionMs;
    public final long durationMs;
    public final float speed;
    public final Function0 onPlayPause;
    public final Function0 onBack;
    public final Function1 onSeek;
    public final Function0 onFullscreen;
    public final Function0 onMore;
    /**
     * The changed bitmask from the original call, which invoke normalises before reuse.
     */
    public final int changed;

    public ControlsContent(boolean playing, boolean controlsVisible, long positionMs, long durationMs, float speed,
            Function0 onPlayPause, Function0 onBack, Function1 onSeek, Function0 onFullscreen, Function0 onMore,
            int changed) {
        this.playing = playing;
        this.controlsVisible = controlsVisible;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.speed = speed;
        this.onPlayPause = onPlayPause;
        this.onBack = onBack;
        this.onSeek = onSeek;
        this.onFullscreen = onFullscreen;
        this.onMore = onMore;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        final Composer composer = (Composer) composerArg;
        // ORs bit 0 into the saved flags and normalises them through updateChangedFlags before
        // calling.
        final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
        AppScreens.PlayerControls(this.playing, this.controlsVisible, this.positionMs, this.durationMs, this.speed,
                this.onPlayPause, this.onBack, this.onSeek, this.onFullscreen, this.onMore, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
