/*
 * Compose restart lambda that calls AppScreens.commentActionDialog again with the captured flag,
 * the five captured callbacks in declared order and the captured changed mask.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ComposableFlagWrapper implements Function2 {
    public final boolean flag;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;
    public final Function0 fifthAction;
    public final int changed;

    public ComposableFlagWrapper(boolean flag, Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, Function0 fifthAction, int changed) {
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The Integer argument is only unboxed and then dropped, and a non-Integer fails the cast.
        // The dialog gets the captured mask with its lowest bit set, passed through
        // updateChangedFlags; that is the bit Compose uses to force recomposition.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        AppScreens.commentActionDialog(this.flag, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
