/*
 * One restartable Compose block shared by four composables: each constructor fixes a variant and
 * stores that call's arguments in generic slots, and invoke casts them back and re-calls
 * IconButtonItem, PublishSection, ConfirmDialog or LabeledRow with the Composer it is given. The
 * changed word gets bit 0 set and goes through updateChangedFlags, while defaultsMask is passed on
 * unchanged. The second argument to invoke must be an Integer and its value is otherwise ignored.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

public final class ComposeButtonLambda implements Function2 {
    /**
     * Set only by the constructors: 0 icon button, 1 publish section, 2 confirm dialog, and 3 for
     * the labeled row, which the switch reaches as its default branch.
     */
    public final int variant;
    /**
     * primary and secondary hold different types per variant; in variants 2 and 3 the first string
     * parameter sits in secondary and the second in primary, and invoke reads secondary first, so
     * the callee gets them in the constructor's order.
     */
    public final Object primary;
    public final Object secondary;
    public final Function0 action;
    public final Object extra;
    public final int changed;
    public final int defaultsMask;

    public ComposeButtonLambda(LocalAccountState localAccountState, CommunityPublishTarget communityPublishTarget, Function0 function0, Function6 function6, int i, int i2) {
        this.variant = 1;
        this.primary = localAccountState;
        this.secondary = communityPublishTarget;
        this.action = function0;
        this.extra = function6;
        this.changed = i;
        this.defaultsMask = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                AppScreens.IconButtonItem((ImageVector) this.primary, (String) this.secondary, (Modifier) this.extra, this.action, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultsMask);
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // In this variant extra holds the Function6 content slot, not a Modifier as in
                // variants 0 and 3.
                AppScreens.PublishSection((LocalAccountState) this.primary, (CommunityPublishTarget) this.secondary, this.action, (Function6) this.extra, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultsMask);
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                AppScreens.ConfirmDialog((String) this.secondary, (String) this.primary, this.action, (Function0) this.extra, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultsMask);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                AppScreens.LabeledRow((String) this.secondary, (String) this.primary, (Modifier) this.extra, this.action, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultsMask);
                return kotlin.Unit.INSTANCE;
        }
    }

    public ComposeButtonLambda(ImageVector imageVector, String str, Modifier modifier, Function0 function0, int i, int i2) {
        this.variant = 0;
        this.primary = imageVector;
        this.secondary = str;
        this.extra = modifier;
        this.action = function0;
        this.changed = i;
        this.defaultsMask = i2;
    }

    public ComposeButtonLambda(String str, String str2, Modifier modifier, Function0 function0, int i, int i2) {
        this.variant = 3;
        this.secondary = str;
        this.primary = str2;
        this.extra = modifier;
        this.action = function0;
        this.changed = i;
        this.defaultsMask = i2;
    }

    public ComposeButtonLambda(String str, String str2, Function0 function0, Function0 function02, int i, int i2) {
        this.variant = 2;
        this.secondary = str;
        this.primary = str2;
        this.action = function0;
        this.extra = function02;
        this.changed = i;
        this.defaultsMask = i2;
    }
}
