/*
 * Restart lambda for AppScreens.DanmakuSettingsSheet. It keeps three float sizes, a column count,
 * a flags int and six callbacks. invoke forwards them in constructor order with the Composer from
 * its first argument.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GridContent implements Function2 {
    public final int $$changed;
    public final int $$changed1;
    public final int $columns;
    public final float $dialogHeight;
    public final float $dialogWidth;
    public final int $flags;
    public final Function1 $onChange;
    public final Function1 $onDismiss;
    public final Function1 $onDrag;
    public final Function0 $onDragEnd;
    public final Function1 $onSelect;
    public final Function1 $onSubmit;
    public final float $spacing;

    /**
     * The parameter order matches the call in invoke one for one. Swapping two floats or two
     * Function1 values here would still compile but pass the wrong values.
     */
    public GridContent(float dialogWidth, int columns, float spacing, float dialogHeight, int flags, Function1 onSelect, Function1 onChange, Function1 onDismiss, Function1 onDrag, Function1 onSubmit, Function0 onDragEnd, int changed, int changed1) {
        this.$dialogWidth = dialogWidth;
        this.$columns = columns;
        this.$spacing = spacing;
        this.$dialogHeight = dialogHeight;
        this.$flags = flags;
        this.$onSelect = onSelect;
        this.$onChange = onChange;
        this.$onDismiss = onDismiss;
        this.$onDrag = onDrag;
        this.$onSubmit = onSubmit;
        this.$onDragEnd = onDragEnd;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Both masks go through updateChangedFlags, but only the first gets its lowest bit set.
        AppScreens.DanmakuSettingsSheet(this.$dialogWidth, this.$columns, this.$spacing, this.$dialogHeight, this.$flags, this.$onSelect, this.$onChange, this.$onDismiss, this.$onDrag, this.$onSubmit, this.$onDragEnd, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return kotlin.Unit.INSTANCE;
    }
}
