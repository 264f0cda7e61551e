/*
 * Recomposition entry for the IconLabelRow composable. It keeps the row's arguments and, when
 * called with a Composer, calls AppScreens.IconLabelRow again with them. The changed flags are
 * rebuilt from the stored value with bit 0 set.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconLabelContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final ImageVector icon;
    public final long tint;
    public final Modifier modifier;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final Function0 onClick;
    public final int changed;
    /**
     * Passed through unchanged as the last argument, unlike changed, which is recomputed on every
     * call.
     */
    public final int defaults;

    public IconLabelContent(String title, String subtitle, ImageVector icon, long tint, Modifier modifier, boolean isEnabled, boolean isSelected, Function0 onClick, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.tint = tint;
        this.modifier = modifier;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object changedValue) {
        // obj must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Number) changedValue).intValue();
        // ORing 1 sets the lowest bit before conversion. For example, a stored changed of 4 is
        // passed to updateChangedFlags as 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AppScreens.IconLabelRow(this.title, this.subtitle, this.icon, this.tint, this.modifier, this.isEnabled, this.isSelected, this.onClick, composer, changedFlags, this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
