/*
 * Re-runs one of three AppScreens composables with captured arguments, chosen by $r8$classId. Id 0
 * draws commentActionRow and 1 draws OfflineCacheGroupAction, each with a String label, the long
 * $labelColor and a callback. Any other id draws danmakuInputDialog with the long, the callback
 * and a Function3 kept in $label. The five-argument constructor takes the id as its last argument,
 * and the four-argument one fixes the id at 2.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TextLambda implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    // a String label, or the Function3 content for the dialog variant
    public final Object $label;
    public final long $labelColor;
    public final Function0 $onRemove;

    /**
     * Use this constructor only with id 0 or 1. With any other id, the String stored in $label
     * would fail the Function3 cast in the default branch.
     */
    public TextLambda(String str, long j, Function0 function0, int i, int i2) {
        this.$r8$classId = i2;
        this.$label = str;
        this.$labelColor = j;
        this.$onRemove = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.commentActionRow((String) this.$label, this.$labelColor, this.$onRemove, composer2, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.OfflineCacheGroupAction((String) this.$label, this.$labelColor, this.$onRemove, composer3, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Argument order differs from the other branches: the long and the callback come
                // first, and the content comes last.
                AppScreens.danmakuInputDialog(this.$labelColor, this.$onRemove, (Function3) this.$label, composer4, iUpdateChangedFlags3);
                return kotlin.Unit.INSTANCE;
        }
    }

    public TextLambda(long j, Function0 function0, Function3 function3, int i) {
        this.$r8$classId = 2;
        this.$labelColor = j;
        this.$onRemove = function0;
        this.$label = function3;
        this.$$changed = i;
    }
}
