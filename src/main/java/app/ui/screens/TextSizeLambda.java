/*
 * Replays a commentMetaTextButton call with the captured text, size, enabled flag, colour and
 * click action when invoked with a Composer. The Integer argument is only cast and checked for
 * null. The changed mask is changedBits with bit 0 set, passed through updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextSizeLambda implements Function2 {
    public final String text;
    public final long textSize;
    public final boolean enabled;
    public final long color;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedBits;

    public TextSizeLambda(String text, long textSize, boolean enabled, long color, kotlin.jvm.functions.Function0 onClick, int $changed) {
        this.text = text;
        this.textSize = textSize;
        this.enabled = enabled;
        this.color = color;
        this.onClick = onClick;
        this.changedBits = $changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        AppScreens.commentMetaTextButton(this.text, this.textSize, this.enabled, this.color, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
