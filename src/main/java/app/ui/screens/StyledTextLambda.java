/*
 * A restart lambda that stores every argument of one AppScreens.StyledText call, including two
 * flag words, and re-issues that call with the Composer it receives. Only the first flag word is
 * adjusted before the call; $$changed1 is forwarded as stored.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledTextLambda implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final long $color;
    public final long $fontSize;
    public final FontWeight $fontWeight;
    public final long $lineHeight;
    public final int $maxLines;
    public final Modifier $modifier;
    public final boolean $softWrap;
    /**
     * $style holds a ComponentSize despite its name, and it is passed as StyledText's ninth
     * argument.
     */
    public final ComponentSize $style;
    public final String $text;

    /**
     * fontSize, color and lineHeight arrive as raw longs and are kept that way, in the same order
     * StyledText takes them.
     */
    public StyledTextLambda(String text, int maxLines, boolean softWrap, long fontSize, Modifier modifier, long color, long lineHeight, FontWeight fontWeight, ComponentSize componentSize, int changed, int changed1) {
        this.$text = text;
        this.$maxLines = maxLines;
        this.$softWrap = softWrap;
        this.$fontSize = fontSize;
        this.$modifier = modifier;
        this.$color = color;
        this.$lineHeight = lineHeight;
        this.$fontWeight = fontWeight;
        this.$style = componentSize;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is OR-ed into $$changed and the result passes through updateChangedFlags; the
        // second argument of invoke is unboxed and discarded.
        AppScreens.StyledText(this.$text, this.$maxLines, this.$softWrap, this.$fontSize, this.$modifier, this.$color, this.$lineHeight, this.$fontWeight, this.$style, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$changed1);
        return Unit.INSTANCE;
    }
}
