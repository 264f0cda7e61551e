/*
 * Calls one of two AppScreens list composables again with a captured list, three callbacks and the
 * given Composer. Kinds 0 and 1 call historyManageList, while kind 2 and any other value call
 * OfflineCacheList. Both receive the same arguments in the same order.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HistoryManageListUpdate implements Function2 {
    public final int kind;

    /**
     * Passed through as given; this class neither copies nor reads it.
     */
    public final List items;

    public final Function1 onItemClick;

    public final Function1 onHeaderClick;

    public final Function1 onSecondary;

    public final int changedFlags;

    /**
     * The argument order is list, three callbacks, changedFlags, kind. The callbacks are forwarded
     * in exactly this order, so swapping two of them compiles but wires up the wrong handler.
     */
    public HistoryManageListUpdate(List list, Function1 function1, Function1 function12, Function1 function13, int n, int n2) {
        this.kind = n2;
        this.items = list;
        this.onItemClick = function1;
        this.onHeaderClick = function12;
        this.onSecondary = function13;
        this.changedFlags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        switch (n) {
            // Any kind other than 0, 1 or 2, for example 5, lands here and gets the same call as
            // kind 2.
            default: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.OfflineCacheList(this.items, this.onItemClick, this.onHeaderClick, this.onSecondary, composer, n);
                break;
            }
            case 2: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.OfflineCacheList(this.items, this.onItemClick, this.onHeaderClick, this.onSecondary, composer, n);
                break;
            }
            case 1: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.historyManageList(this.items, this.onItemClick, this.onHeaderClick, this.onSecondary, composer, n);
                break;
            }
            case 0: {
                n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AppScreens.historyManageList(this.items, this.onItemClick, this.onHeaderClick, this.onSecondary, composer, n);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
