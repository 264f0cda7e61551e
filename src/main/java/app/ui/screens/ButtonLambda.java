/*
 * Re-runs one of two composables with the arguments captured at construction. Indices 0 and 1 both
 * call addImageCell with a Modifier, and any other index calls AccountPrimaryButton with a String
 * label. modifierOrLabel holds whichever of the two the branch needs and is cast per branch, so
 * the constructor used decides which call can succeed.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final int index;
    public final Object modifierOrLabel;
    public final boolean selected;
    public final boolean emphasized;
    public final Function0 onClick;
    public final int flags;
    public final int defaults;

    /**
     * Modifier constructor: index must be 0 or 1 so that the Modifier reaches addImageCell.
     */
    public ButtonLambda(boolean selected, Modifier modifier, boolean emphasized, Function0 onClick, int flags, int defaults, int index) {
        this.index = index;
        this.selected = selected;
        this.modifierOrLabel = modifier;
        this.emphasized = emphasized;
        this.onClick = onClick;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * Label constructor: index is fixed at 2, which selects AccountPrimaryButton.
     */
    public ButtonLambda(String label, boolean selected, boolean emphasized, Function0 onClick, int flags, int defaults) {
        this.index = 2;
        this.modifierOrLabel = label;
        this.selected = selected;
        this.emphasized = emphasized;
        this.onClick = onClick;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * The incoming changed value is unboxed but not used. Each call passes the stored flags with
     * bit 0 set through updateChangedFlags, together with the stored defaults mask and the
     * composer it was given.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (index) {
            case 0:
                Composer $composer = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.addImageCell(this.selected, (Modifier) this.modifierOrLabel, this.emphasized, this.onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaults);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer $composer2 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.addImageCell(this.selected, (Modifier) this.modifierOrLabel, this.emphasized, this.onClick, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaults);
                return kotlin.Unit.INSTANCE;
            default:
                Composer $composer3 = (Composer) composer;
                ((Integer) changed).intValue();
                AppScreens.AccountPrimaryButton((String) this.modifierOrLabel, this.selected, this.emphasized, this.onClick, $composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.defaults);
                return kotlin.Unit.INSTANCE;
        }
    }
}
