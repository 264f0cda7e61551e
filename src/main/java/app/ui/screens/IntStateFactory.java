/*
 * Creates a Compose MutableIntState whose initial value is AppScreens.resolveFallbackLevel applied
 * to the fallback and max levels given at construction. Each invoke builds a new state object.
 */
package app.ui.screens;

import androidx.compose.runtime.SnapshotIntStateKt;

import kotlin.jvm.functions.Function0;

public final class IntStateFactory implements Function0 {
    public final int safeFallbackLevel;
    public final int maxLevel;

    public IntStateFactory(int fallbackLevel, int maxLevel) {
        this.safeFallbackLevel = fallbackLevel;
        this.maxLevel = maxLevel;
    }

    @Override
    public final Object invoke() {
        return SnapshotIntStateKt.mutableIntStateOf(AppScreens.resolveFallbackLevel(this.safeFallbackLevel, this.maxLevel));
    }
}
