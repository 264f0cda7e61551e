/*
 * Restart block for composables taking one Function0: the variant picks ActionHeader, ActionFooter
 * or one of two ReportDrawnKt functions, and invoke re-calls it with the stored function and the
 * Composer it receives.
 */
package app.ui.screens;

import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeHostLambda implements Function2 {
    public final int changed;
    public final int variant;
    public final Function0 function;

    /**
     * Parameters arrive as changed word, then variant, then function, which differs from the field
     * order above.
     */
    public ComposeHostLambda(int i, int i2, Function0 function0) {
        this.variant = i2;
        this.function = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.ActionHeader(this.function, composer, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AppScreens.ActionFooter(this.function, composer2, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                // Variants 2 and 3 get the raw stored changed word plus the incoming int and
                // return whatever the ReportDrawnKt call returns, whereas 0 and 1 set bit 0, run
                // updateChangedFlags and return Unit.
                return ReportDrawnKt.f(this.function, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return ReportDrawnKt.a(this.function, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
