/*
 * Restart lambda that re-runs AppScreens.FullscreenQualityPanel with the captured quality state,
 * video size, title and two callbacks, plus two ints. The first call's change bits are forwarded
 * with bit 1 set so the panel runs again instead of being skipped.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.media3.common.VideoSize;

import app.ai.deblur.QualityState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoPlayerContentLambda implements Function2 {
    public final int changedFlags;
    public final int groupKey;
    public final VideoSize videoSize;
    public final String title;
    public final QualityState player;
    public final Function0 onClick;
    public final int mode;
    public final Function1 onDismiss;

    /**
     * The first two ints become groupKey and mode and are passed to the panel in that order; the
     * last int is the change bits. The Function0 is the click callback and the Function1 the
     * dismiss callback.
     */
    public VideoPlayerContentLambda(int i, int i2, QualityState qualityState, VideoSize videoSize, String str, Function0 function0, Function1 function1, int i3) {
        this.groupKey = i;
        this.mode = i2;
        this.changedFlags = i3;
        this.player = qualityState;
        this.videoSize = videoSize;
        this.title = str;
        this.onClick = function0;
        this.onDismiss = function1;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int i = this.groupKey;
        int i2 = this.mode;
        // Argument order must match the panel's signature: the two ints first, then quality state,
        // video size, title, click callback and dismiss callback.
        AppScreens.FullscreenQualityPanel(i, i2, this.player, this.videoSize, this.title, this.onClick, this.onDismiss, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
