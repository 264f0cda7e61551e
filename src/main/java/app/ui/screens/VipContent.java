/*
 * Serves two kinds of restart. Variant 0 reruns AppScreens.vipPage with its seven stored values,
 * and any other variant forwards the stored values to ComposableLambdaImpl.c. All fields are
 * Object so the same seven slots can carry either set. Each branch casts them to what its target
 * expects.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.brivivex.shop.jy.data.remote.VipConfigDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function7;

public final class VipContent implements Function2 {
    public final int $$changed;
    public final Object $body;
    public final Object $footer;
    public final Object $header;
    // Selects which call this instance makes
    public final int variant;
    public final Object $subtitle;
    public final Object $title;
    public final Object $vipConfig;
    public final Object $viewModel;

    public VipContent(Object title, Object subtitle, Object vipConfig, Object viewModel, Object header, Object body, Object footer, int changed, int variant) {
        this.variant = variant;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$vipConfig = vipConfig;
        this.$viewModel = viewModel;
        this.$header = header;
        this.$body = body;
        this.$footer = footer;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                // These casts assume the values passed for variant 0: two Strings, a VipConfigDto,
                // a Function0 in $viewModel, and then a Function7, Function3 and Function4.
                AppScreens.vipPage((String) this.$title, (String) this.$subtitle, (VipConfigDto) this.$vipConfig, (Function0) this.$viewModel, (Function7) this.$header, (Function3) this.$body, (Function4) this.$footer, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                // Only this branch reads the second argument, unboxing it to int; a null there
                // throws NullPointerException.
                int intValue = (Integer) obj2;
                // Here $title is the ComposableLambdaImpl itself. The other six slots and the
                // stored mask go on without casts or updateChangedFlags.
                return ComposableLambdaImpl.c((ComposableLambdaImpl) this.$title, this.$subtitle, this.$vipConfig, this.$viewModel, this.$header, this.$body, this.$footer, this.$$changed, composer, intValue);
        }
    }
}
