/*
 * A restart lambda with two constructors, each of which fixes variant. Variant 0 re-calls
 * AppScreens.mineSectionHeader with a title, index, subtitle and action. Variant 1 re-calls
 * AppScreens.HeroBanner with a card, modifier, index, an int and an action. $title and $subtitle
 * are typed Object so that both shapes share the fields, and each branch casts them back.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda3 implements Function2 {
    public final int variant;
    public final int $$changed;
    public final int $$default;
    public final int $index;
    public final Function0<Unit> $onAction;
    public final Object $subtitle;
    public final Object $title;

    public ScreenContentLambda3(String title, int index, String subtitle, Function0 onAction, int changed, int defaultFlags) {
        this.variant = 0;
        this.$title = title;
        this.$index = index;
        this.$subtitle = subtitle;
        this.$onAction = onAction;
        this.$$changed = changed;
        this.$$default = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // For mineSectionHeader, $$changed gets bit 0 set and passes through
                // updateChangedFlags, while $$default is forwarded unchanged as the last argument.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.mineSectionHeader((String) this.$title, this.$index, (String) this.$subtitle, this.$onAction, composer, iUpdateChangedFlags, this.$$default);
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // HeroBanner swaps the roles: $$default is the value run through
                // updateChangedFlags, and $$changed is forwarded as an ordinary int argument after
                // $index.
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$default | 1);
                // These casts hold only because the variant 1 constructor stored an AnimeCardUi
                // and a Modifier in $title and $subtitle.
                AppScreens.HeroBanner((AnimeCardUi) this.$title, (Modifier) this.$subtitle, this.$index, this.$$changed, this.$onAction, composer2, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }

    public ScreenContentLambda3(AnimeCardUi card, Modifier modifier, int index, int changed, Function0 onAction, int defaultFlags) {
        this.variant = 1;
        this.$title = card;
        this.$subtitle = modifier;
        this.$index = index;
        this.$$changed = changed;
        this.$onAction = onAction;
        this.$$default = defaultFlags;
    }
}
