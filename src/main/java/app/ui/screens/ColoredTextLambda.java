/*
 * Holds the arguments of a noticeContentText call and repeats that call when invoked with a
 * Composer. The Integer argument is unboxed, but its value is discarded. The changed mask is
 * changedBits with bit 0 set, passed through updateChangedFlags, so bit 0 is always set on the way
 * in.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ColoredTextLambda implements Function2 {
    public final String text;
    public final long fontSize;
    public final long lineHeight;
    public final Function1 onClick;
    public final int changedBits;

    public ColoredTextLambda(String text, long fontSize, long lineHeight, Function1 onClick, int $changed) {
        this.text = text;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.onClick = onClick;
        this.changedBits = $changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        AppScreens.noticeContentText(this.text, this.fontSize, this.lineHeight, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
