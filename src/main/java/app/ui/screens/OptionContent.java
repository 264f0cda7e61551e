/*
 * Restart lambda for the account list pages in AppScreens. It stores a title, the
 * LocalAccountState, a click callback and a selection callback. invoke reruns either
 * accountDanmakuListPage or accountCommentListPage with those values. Unlike sibling classes where
 * the constructor fixes the variant, here the caller passes it in.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OptionContent implements Function2 {
    public final int $$changed;
    public final Function0 $onClick;
    public final Function1 $onSelect;
    // Selects which composable this instance restarts
    public final int variant;
    public final String $title;
    public final LocalAccountState $viewModel;

    public OptionContent(String title, LocalAccountState viewModel, Function0 onClick, Function1 onSelect, int changed, int variant) {
        this.variant = variant;
        this.$title = title;
        this.$viewModel = viewModel;
        this.$onClick = onClick;
        this.$onSelect = onSelect;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        // Variants 0 and 1 both rerun accountDanmakuListPage. Variant 2 and every other value
        // rerun accountCommentListPage, so any number outside 0–2 selects the comment page.
        switch (i) {
            case 0:
                AppScreens.accountDanmakuListPage(this.$title, this.$viewModel, this.$onClick, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 1:
                AppScreens.accountDanmakuListPage(this.$title, this.$viewModel, this.$onClick, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            case 2:
                AppScreens.accountCommentListPage(this.$title, this.$viewModel, this.$onClick, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
            default:
                AppScreens.accountCommentListPage(this.$title, this.$viewModel, this.$onClick, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
