/*
 * Callback that writes an incoming value into one shared MutableIntState, with the mode choosing
 * how the argument is read. Modes 3 and 4 take a boxed IntSize and store its height. Every other
 * mode, including any value above 10, casts the argument to Number and stores its int value. A
 * non-integer Number is truncated by intValue, so 12.7 is stored as 12.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class IntStateSetter implements Function1 {
    /**
     * Any int is accepted; a value outside 0 to 10 falls to the default branch, which acts like
     * the plain numeric modes.
     */
    public final int mode;
    public final MutableIntState target;

    public IntStateSetter(MutableIntState target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        Object unit = kotlin.Unit.INSTANCE;
        MutableIntState target = this.target;
        switch (mode) {
            case 0:
                // A null argument, or one that is not a Number, throws before the state is
                // touched, so the stored value stays as it was.
                target.setIntValue(((Number)p1).intValue());
                return unit;
            case 1:
                target.setIntValue(((Number)p1).intValue());
                return unit;
            case 2:
                target.setIntValue(((Number)p1).intValue());
                return unit;
            case 3: {
                // unboxIntSize yields the packed long form, with the width in the high 32 bits.
                // For width 300 and height 120 the long is 300 shifted left by 32 plus 120, and
                // the mask below keeps 120.
                long packedSize = AppScreens.unboxIntSize(p1);
                // The low 32 bits of a packed IntSize hold the height.
                int height = (int)(packedSize & 0xffffffffL);
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(height);
                return unit;
            }
            case 4: {
                long packedSize = AppScreens.unboxIntSize(p1);
                int height = (int)(packedSize & 0xffffffffL);
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(height);
                return unit;
            }
            case 5: {
                int it = ((Number)p1).intValue();
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(it);
                return unit;
            }
            case 6: {
                int it = ((Number)p1).intValue();
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(it);
                return unit;
            }
            case 7: {
                int it = ((Number)p1).intValue();
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(it);
                return unit;
            }
            case 8: {
                int it = ((Number)p1).intValue();
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(it);
                return unit;
            }
            case 9: {
                int it = ((Number)p1).intValue();
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(it);
                return unit;
            }
            case 10: {
                int it = ((Number)p1).intValue();
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(it);
                return unit;
            }
            default: {
                int it = ((Number)p1).intValue();
                float cardWidth = AppScreens.cardWidth;
                target.setIntValue(it);
                return unit;
            }
        }
    }
}
