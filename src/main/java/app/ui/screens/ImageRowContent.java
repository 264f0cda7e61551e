/*
 * Keeps the icon, three texts, enabled flag and click callback of one AppScreens.SettingsActionRow
 * call. When invoked with a Composer it runs that row again with them, adding the lowest bit to
 * the stored changed flags through updateChangedFlags.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final  class ImageRowContent implements Function2 {
   public final ImageVector $icon;
   public final String $title;
   public final String $description;
   public final String $detail;
   public final boolean $enabled;
   public final Function0 $onClick;
   public final int $$changed;
   /**
    * Default-parameter mask from the original call, forwarded unchanged on every re-run.
    */
   public final int $$default;

   public ImageRowContent(ImageVector icon, String title, String description, String detail, boolean enabled, Function0 onClick, int changed, int defaults) {
      this.$icon = icon;
      this.$title = title;
      this.$description = description;
      this.$detail = detail;
      this.$enabled = enabled;
      this.$onClick = onClick;
      this.$$changed = changed;
      this.$$default = defaults;
   }

   /**
    * The int argument is unboxed and ignored; the stored flags are used instead.
    */
   @Override
   public Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      AppScreens.SettingsActionRow(this.$icon, this.$title, this.$description, this.$detail, this.$enabled, this.$onClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
      return Unit.INSTANCE;
   }
}
