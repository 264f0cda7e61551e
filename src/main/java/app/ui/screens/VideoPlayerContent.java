/*
 * Replays a call to AppScreens.PlayerOverlay: the constructor captures all of the overlay's
 * arguments and its changed words, and each invoke passes the same values back with the given
 * composer. It takes a Composer and an int, and the int is ignored. Every value is final, so a
 * recomposition through this object shows what was captured, and newer values need a new instance.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.VideoSize;

import app.ai.deblur.QualityState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class VideoPlayerContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final boolean visible;
    public final String label;
    public final List overlay;
    public final boolean loading;
    public final boolean expanded;
    public final float position;
    public final int videoWidth;
    public final int videoHeight;
    public final QualityState qualityConfig;
    public final String statusText;
    public final VideoSize videoSize;
    public final long duration;
    public final long bufferedPosition;
    public final Function0 onPlay;
    public final Function0 onPause;
    public final Function1 onSeek;
    public final Function0 onStop;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function1 onSpeedChange;
    public final Function3 onOptionSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function1 onQualitySelect;
    public final Function1 onSubtitleSelect;
    public final boolean showControls;
    public final List qualities;
    public final String selectedItem;
    public final Function1 onItemSelect;
    public final Function1 onLabelSelect;
    public final int changed;
    public final int changed1;
    public final int changed2;
    public final int changed3;
    public final int defaultFlags;
    public final int defaultFlags1;

    /**
     * Parameters are bound to PlayerOverlay by position, not by name: the first 33 are passed in
     * this exact order, so adding, removing or reordering one must be mirrored in invoke and in
     * PlayerOverlay's parameter list.
     */
    public VideoPlayerContent(String title, String subtitle, boolean enabled, boolean visible, String label, List overlay, boolean loading, boolean expanded, float position, int videoWidth,
            int videoHeight, QualityState qualityConfig, String statusText, VideoSize videoSize, long duration, long bufferedPosition, Function0 onPlay,
            Function0 onPause, Function1 onSeek, Function0 onStop, Function0 onNext,
            Function0 onPrevious, Function1 onSpeedChange, Function3 onOptionSelect, Function0 onBack,
            Function0 onRetry, Function1 onQualitySelect, Function1 onSubtitleSelect, boolean showControls,
            List qualities, String selectedItem, Function1 onItemSelect, Function1 onLabelSelect, int changed,
            int changed1, int changed2, int changed3, int defaultFlags, int defaultFlags1) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.visible = visible;
        this.label = label;
        this.overlay = overlay;
        this.loading = loading;
        this.expanded = expanded;
        this.position = position;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.qualityConfig = qualityConfig;
        this.statusText = statusText;
        this.videoSize = videoSize;
        this.duration = duration;
        this.bufferedPosition = bufferedPosition;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.onStop = onStop;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onSpeedChange = onSpeedChange;
        this.onOptionSelect = onOptionSelect;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onQualitySelect = onQualitySelect;
        this.onSubtitleSelect = onSubtitleSelect;
        this.showControls = showControls;
        this.qualities = qualities;
        this.selectedItem = selectedItem;
        this.onItemSelect = onItemSelect;
        this.onLabelSelect = onLabelSelect;
        // Four changed words carry the change bits for the overlay's many parameters, split over
        // several ints.
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
        this.changed3 = changed3;
        this.defaultFlags = defaultFlags;
        this.defaultFlags1 = defaultFlags1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts fail with ClassCastException if the first argument is not a Composer or the
        // second not an Integer; the int itself is discarded.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets bit 0 set before updateChangedFlags; the other three go through
        // updateChangedFlags as captured.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed3);
        int defaults = this.defaultFlags;
        int defaults1 = this.defaultFlags1;
        // Values reach the overlay exactly as captured, for example position and duration as they
        // were at construction, and are not reread from any state.
        AppScreens.PlayerOverlay(this.title, this.subtitle, this.enabled, this.visible, this.label, this.overlay, this.loading, this.expanded, this.position, this.videoWidth, this.videoHeight, this.qualityConfig, this.statusText, this.videoSize, this.duration, this.bufferedPosition, this.onPlay, this.onPause, this.onSeek, this.onStop, this.onNext, this.onPrevious, this.onSpeedChange, this.onOptionSelect, this.onBack, this.onRetry, this.onQualitySelect, this.onSubtitleSelect, this.showControls, this.qualities, this.selectedItem, this.onItemSelect, this.onLabelSelect, composer, changedFlags, changedFlags1, changedFlags2, changedFlags3);
        return kotlin.Unit.INSTANCE;
    }
}
