/*
 * Runs one of two section composables again with a stored subtitle and click callback. Type 0
 * calls AppScreens.sectionAction and any other type calls AppScreens.sectionHeader, both with the
 * stored changed flags plus the lowest bit, passed through updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final  class TextContent implements Function2 {
   public final int type;
   public final String $subtitle;
   public final int $$changed;
   public final Function0 onClick;

   public TextContent(String subtitle, Function0 onClick, int changed, int type) {
      this.type = type;
      this.$subtitle = subtitle;
      this.onClick = onClick;
      this.$$changed = changed;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Both branches ignore the int argument and pass the same three stored values; only the
      // target method differs.
      switch (this.type) {
         case 0:
            ((Number)changed).intValue();
            AppScreens.sectionAction(this.$subtitle, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
            return Unit.INSTANCE;
         default:
            ((Number)changed).intValue();
            AppScreens.sectionHeader(this.$subtitle, this.onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
            return Unit.INSTANCE;
      }
   }
}
