/*
 * Re-invokes diagnosticMiniStat with the label, value, cooldown and modifier captured at
 * construction, using the composer it is handed.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class LabeledTextLambda implements Function2 {
    public final String label;
    public final String value;
    public final long cooldownMillis;
    public final Modifier modifier;
    public final int flags;

    public LabeledTextLambda(String label, String value, long cooldownMillis, Modifier modifier, int flags) {
        this.label = label;
        this.value = value;
        this.cooldownMillis = cooldownMillis;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // The changed argument is ignored. The stored flags, with bit 0 set, are passed through
        // updateChangedFlags instead.
        AppScreens.diagnosticMiniStat(
                this.label,
                this.value,
                this.cooldownMillis,
                this.modifier,
                $composer,
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
        );
        return kotlin.Unit.INSTANCE;
    }
}
