package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperLambda implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    public final int $$changed1;
    public final String $sectionTitle;
    public final Function0 $summary;
    public final LocalAccountState $uiState;
    public final Function1 $viewModel;
    public final Function1 $kv2$delegate;

    /**
     * Arguments arrive as title, state, a value, three callbacks, then the flags, then the class
     * id. The first int is not the flags.
     */
    public ContentWrapperLambda(String str, LocalAccountState localAccountState, int i, Function0 function0, Function1 function1, Function1 function12, int i2, int i3) {
        this.$r8$classId = i3;
        this.$sectionTitle = str;
        this.$uiState = localAccountState;
        this.$$changed = i;
        this.$summary = function0;
        this.$viewModel = function1;
        this.$kv2$delegate = function12;
        this.$$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) obj).intValue();
                // Only $$changed1 is the flags word. $$changed goes to AccountNotificationListPage
                // as an ordinary third argument, so the two must not be swapped.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1);
                AppScreens.AccountNotificationListPage(this.$sectionTitle, this.$uiState, this.$$changed, this.$summary, this.$viewModel, this.$kv2$delegate, composer2, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            // Both ids make the identical call.
            default:
                Composer composer3 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1);
                AppScreens.AccountNotificationListPage(this.$sectionTitle, this.$uiState, this.$$changed, this.$summary, this.$viewModel, this.$kv2$delegate, composer3, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
