/*
 * Holds the arguments of one AppScreens.MineHeader call and, when invoked with a Composer, runs
 * MineHeader again with them, adding the lowest bit to the stored flags through
 * updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final  class CardContent implements Function2 {
   public final int $mode;
   /**
    * Passed to MineHeader as an ordinary argument right after tab, not as the composer flags;
    * $$changed1 plays that role.
    */
   public final int $$changed;
   public final int $tab;
   public final LocalAccountState $accountState;
   public final Function0 onRetry;
   public final Function0 onHome;
   public final Function0 onLogin;
   public final Function0 onCancel;
   public final Function0 onCards;
   /**
    * Changed flags for each re-run; the int given to invoke is unboxed and ignored.
    */
   public final int $$changed1;

   public CardContent(int mode, int tab, int changed, LocalAccountState accountState, Function0 onRetry, Function0 onHome, Function0 onLogin, Function0 onCancel, Function0 onCards, int changed1) {
      this.$mode = mode;
      this.$tab = tab;
      this.$$changed = changed;
      this.$accountState = accountState;
      this.onRetry = onRetry;
      this.onHome = onHome;
      this.onLogin = onLogin;
      this.onCancel = onCancel;
      this.onCards = onCards;
      this.$$changed1 = changed1;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      AppScreens.MineHeader(this.$mode, this.$tab, this.$$changed, this.$accountState, this.onRetry, this.onHome, this.onLogin, this.onCancel, this.onCards, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed1 | 1));
      return Unit.INSTANCE;
   }
}
