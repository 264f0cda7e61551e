/*
 * A restart lambda that captures all twenty-three arguments of one
 * AppScreens.FullscreenBottomControls call, together with three flag words. The arguments cover
 * playback state, the episode list, the title, danmaku settings and the control callbacks. invoke
 * re-issues that call with the Composer it receives, passing the captured values in the order they
 * were stored. The class reads none of the values itself, so it replays the call exactly as it was
 * made.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ToggleSheetLambda implements Function2 {
    public final boolean $playing;
    public final boolean $buffering;
    public final long $position;
    public final long $duration;
    public final float $speed;
    public final boolean $danmakuEnabled;
    public final boolean $locked;
    public final List $episodes;
    public final String $title;
    public final Function0 $onPlayPause;
    public final Function1 $onSeek;
    public final Function3 $episodeContent;
    public final Function0 $onPrevious;
    public final Function0 $onNext;
    public final Function0 $onToggleDanmaku;
    public final Function0 $onSpeedClick;
    public final Function0 $onEpisodesClick;
    public final Function1 $onSelectEpisode;
    public final Function0 $onSettingsClick;
    public final float $danmakuAlpha;
    public final int $currentIndex;
    public final Function0 $onLock;
    public final Function0 $onExit;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;

    /**
     * Parameter order matches FullscreenBottomControls, so adding or moving a parameter there
     * needs the same change here, in the field list and in invoke. A type mismatch fails to build,
     * but two swapped values of the same type, such as position and duration or onPrevious and
     * onNext, go unnoticed.
     */
    public ToggleSheetLambda(boolean playing, boolean buffering, long position, long duration, float speed, boolean danmakuEnabled, boolean locked, List episodes, String title, Function0 onPlayPause,
            Function1 onSeek, Function3 episodeContent, Function0 onPrevious, Function0 onNext, Function0 onToggleDanmaku, Function0 onSpeedClick, Function0 onEpisodesClick, Function1 onSelectEpisode,
            Function0 onSettingsClick, float danmakuAlpha, int currentIndex, Function0 onLock, Function0 onExit, int changed, int changed1, int changed2) {
        this.$playing = playing;
        this.$buffering = buffering;
        this.$position = position;
        this.$duration = duration;
        this.$speed = speed;
        this.$danmakuEnabled = danmakuEnabled;
        this.$locked = locked;
        this.$episodes = episodes;
        this.$title = title;
        this.$onPlayPause = onPlayPause;
        this.$onSeek = onSeek;
        this.$episodeContent = episodeContent;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
        this.$onToggleDanmaku = onToggleDanmaku;
        this.$onSpeedClick = onSpeedClick;
        this.$onEpisodesClick = onEpisodesClick;
        this.$onSelectEpisode = onSelectEpisode;
        this.$onSettingsClick = onSettingsClick;
        this.$danmakuAlpha = danmakuAlpha;
        this.$currentIndex = currentIndex;
        this.$onLock = onLock;
        this.$onExit = onExit;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // All three flag words go through updateChangedFlags, but only $$changed has bit 0 OR-ed
        // in first; $$changed1 and $$changed2 are converted as stored.
        AppScreens.FullscreenBottomControls(this.$playing, this.$buffering, this.$position, this.$duration, this.$speed, this.$danmakuEnabled, this.$locked, this.$episodes, this.$title, this.$onPlayPause, this.$onSeek, this.$episodeContent, this.$onPrevious, this.$onNext, this.$onToggleDanmaku, this.$onSpeedClick, this.$onEpisodesClick, this.$onSelectEpisode, this.$onSettingsClick, this.$danmakuAlpha, this.$currentIndex, this.$onLock, this.$onExit, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed2));
        return Unit.INSTANCE;
    }
}
