/*
 * Calls one of two AppScreens composables again with a captured title and duration and the given
 * Composer. Kind 0 calls OfflineCacheStatusPill, and any other kind calls detailHeroTag.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class ComposableRetryAction implements Function2 {
    public final int kind;

    public final String title;

    public final long duration;

    public final int changedFlags;

    /**
     * The parameters come in the order changedFlags, title, kind, duration, not in field order.
     * Two of the ints sit apart here, so a caller that swaps them still compiles.
     */
    public ComposableRetryAction(int n, String string2, int n2, long l) {
        this.kind = n2;
        this.title = string2;
        this.duration = l;
        this.changedFlags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        switch (n) {
            default: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.detailHeroTag(this.title, this.duration, composer, n);
                break;
            }
            // This is the last case, so the switch ends without a break.
            case 0: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.OfflineCacheStatusPill(this.title, this.duration, composer, n);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
