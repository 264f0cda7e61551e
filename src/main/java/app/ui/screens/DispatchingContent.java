/*
 * One restart lambda class serves three AppScreens composables. The constructor used fixes
 * variant, and invoke switches on it to rerun floatingFullscreenDanmakuInput, settingsSwitchRow or
 * commentInputDialog with the stored values. The fields are typed broadly because each constructor
 * puts different types into $target, $content and $action, and invoke casts them back for its
 * variant. Each constructor must stay paired with its switch case, or the cast fails with
 * ClassCastException at restart.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DispatchingContent implements Function2 {
    public final int $$changed;
    public final kotlin.Function $action;
    public final Object $content;
    public final boolean $enabled;
    public final String $label;
    // Selects which composable this instance restarts, set by the constructor used
    public final int variant;
    public final Object $target;

    /**
     * Variant 0: $target is a Modifier, $content a Function3 and $action a Function0.
     */
    public DispatchingContent(Modifier target, boolean enabled, String label, Function3 content, Function0 action, int changed) {
        this.variant = 0;
        this.$target = target;
        this.$enabled = enabled;
        this.$label = label;
        this.$content = content;
        this.$action = action;
        this.$$changed = changed;
    }

    /**
     * Variant 1: $target is an ImageVector, $content a String and $action a Function1.
     */
    public DispatchingContent(ImageVector target, String label, String content, boolean enabled, Function1 action, int changed) {
        this.variant = 1;
        this.$target = target;
        this.$label = label;
        this.$content = content;
        this.$enabled = enabled;
        this.$action = action;
        this.$$changed = changed;
    }

    /**
     * Variant 2: $target holds a String, $content a Function1 and $action a Function0. invoke
     * reaches this case through its default branch.
     */
    public DispatchingContent(String label, String target, boolean enabled, Function0 action, Function1 content, int changed) {
        this.variant = 2;
        this.$label = label;
        this.$target = target;
        this.$enabled = enabled;
        this.$action = action;
        this.$content = content;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // Every branch sets the lowest bit of the stored mask and normalizes it with
                // updateChangedFlags before the call.
                AppScreens.floatingFullscreenDanmakuInput((Modifier) this.$target, this.$enabled, this.$label, (Function3) this.$content, (Function0) this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                AppScreens.settingsSwitchRow((ImageVector) this.$target, this.$label, (String) this.$content, this.$enabled, (Function1) this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                AppScreens.commentInputDialog(this.$label, (String) this.$target, this.$enabled, (Function0) this.$action, (Function1) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
