/*
 * Compose restart lambda shared by two composables. Variants 0 and 1 call
 * AppScreens.CommunityImageViewer with a list, a position and a callback; any other variant calls
 * AppScreens.HomeTopBar with a callback, an int and a second callback. payload holds the List or
 * that second callback, so variant and payload type must agree or the cast in invoke throws
 * ClassCastException.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposableListWrapper implements Function2 {
    public final int variant;
    public final Function0 callback;
    public final int position;
    public final Object payload;
    public final int changed;

    /**
     * Fixes variant 2, the HomeTopBar branch, where payload is cast back to Function0.
     */
    public ComposableListWrapper(int position, int changed, Function0 callback, Function0 payload) {
        this.variant = 2;
        this.callback = callback;
        this.position = position;
        this.payload = payload;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int updateChangedFlags;
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        int changed = this.changed;
        // Cases 0 and 1 run the same code. Each branch sets the lowest bit of the captured mask
        // before updateChangedFlags and ignores the Integer argument.
        switch (variant) {
            case 0:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.CommunityImageViewer((List) this.payload, this.position, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.CommunityImageViewer((List) this.payload, this.position, this.callback, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AppScreens.HomeTopBar(this.callback, this.position, (Function0) this.payload, composer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the variant from the caller; only 0 or 1 suit a List payload.
     */
    public ComposableListWrapper(List list, int position, Function0 callback, int changed, int variant) {
        this.variant = variant;
        this.payload = list;
        this.position = position;
        this.callback = callback;
        this.changed = changed;
    }
}
