/*
 * Calls AppScreens.rankTrend again with a captured Integer and the given Composer. Every kind,
 * including 0, makes that same call.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class IntStateComposable implements Function2 {
    public final int kind;

    /**
     * Passed to rankTrend as an object and never unboxed here, so a null reaches rankTrend
     * unchanged.
     */
    public final Integer value;

    public final int changedFlags;

    /**
     * The parameters are value, changedFlags, kind. The two ints are easy to swap without
     * noticing.
     */
    public IntStateComposable(Integer n, int n2, int n3) {
        this.kind = n3;
        this.value = n;
        this.changedFlags = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        switch (n) {
            default: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.rankTrend(this.value, composer, n);
                break;
            }
            case 0: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.rankTrend(this.value, composer, n);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
