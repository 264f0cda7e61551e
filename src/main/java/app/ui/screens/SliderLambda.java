/*
 * Re-invokes PlayerProgressBar with the slider value, the enabled flag, the modifier, and the
 * start, value-change and finish callbacks captured at construction, using the composer it
 * receives.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SliderLambda implements Function2 {
    public final float sliderValue;
    public final boolean enabled;
    public final Modifier modifier;
    public final Function0 onStart;
    public final Function1 onValueChange;
    public final Function0 onFinish;
    public final int flags;

    /**
     * Arguments are stored in the same order PlayerProgressBar takes them, so each maps straight
     * across.
     */
    public SliderLambda(float sliderValue, boolean enabled, Modifier modifier, Function0 onStart, Function1 onValueChange, Function0 onFinish, int flags) {
        this.sliderValue = sliderValue;
        this.enabled = enabled;
        this.modifier = modifier;
        this.onStart = onStart;
        this.onValueChange = onValueChange;
        this.onFinish = onFinish;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // changed is ignored. The stored flags, with bit 0 set, are passed through
        // updateChangedFlags.
        AppScreens.PlayerProgressBar(
                this.sliderValue,
                this.enabled,
                this.modifier,
                this.onStart,
                this.onValueChange,
                this.onFinish,
                $composer,
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
        );
        return kotlin.Unit.INSTANCE;
    }
}
