/*
 * Re-invokes DanmakuSettingChip with the text, three flags and click handler it captured, in the
 * form of a Function2 that takes a Composer and an Integer. Both arguments arrive as Object. The
 * first is cast to Composer; the second is only cast to Integer and checked for null, and its
 * value is not read.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BooleanStateLambda implements Function2 {
    public final int mode;
    public final String text;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;
    public final Function0 onClick;
    public final int changedBits;

    public BooleanStateLambda(String text, boolean flagOne, boolean flagTwo, boolean flagThree, Function0 onClick, int changedBits, int mode) {
        this.mode = mode;
        this.text = text;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // mode only selects a switch branch. Both branches make the identical call, so every mode
        // value gives the same result.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Bit 0 is set on the captured changedBits before updateChangedFlags adjusts them,
                // and the result is the changed mask DanmakuSettingChip receives.
                AppScreens.DanmakuSettingChip(this.text, this.flagOne, this.flagTwo, this.flagThree, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).getClass();
                AppScreens.DanmakuSettingChip(this.text, this.flagOne, this.flagTwo, this.flagThree, this.onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
