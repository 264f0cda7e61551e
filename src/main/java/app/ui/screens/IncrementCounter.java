/*
 * A callback that adds one to the captured MutableIntState each time it runs. The state object is
 * shared, so every holder of it sees the new value. Both ids take the same path. There is no upper
 * bound, so at Integer.MAX_VALUE the next increment wraps to Integer.MIN_VALUE.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableIntState;

import kotlin.jvm.functions.Function0;

public final class IncrementCounter implements Function0 {
    public final int $r8$classId;
    public final MutableIntState $counter$delegate;

    public IncrementCounter(MutableIntState mutableIntState, int i) {
        this.$r8$classId = i;
        this.$counter$delegate = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                MutableIntState mutableIntState = this.$counter$delegate;
                mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                return kotlin.Unit.INSTANCE;
            default:
                MutableIntState mutableIntState2 = this.$counter$delegate;
                mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                return kotlin.Unit.INSTANCE;
        }
    }
}
