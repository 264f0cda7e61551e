/*
 * Keeps every argument of one AppScreens.accountCommunityRowShell call so that composable can be
 * run again: when invoked with a Composer it calls accountCommunityRowShell with the stored values
 * and the new Composer. The stored changed flags get their lowest bit set and pass through
 * updateChangedFlags before the call.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.brivivex.shop.jy.data.remote.AnimeDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final  class AnimeItemContent implements Function2 {
   public final AnimeDto $anime;
   public final ImageVector $icon;
   public final int $poster;
   public final long $section;
   public final String $title;
   public final String $description;
   public final Function0 onClick;
   public final Function0 onLongClick;
   /**
    * Flags from the original call; each re-run uses these in place of the int that invoke
    * receives.
    */
   public final int $$changed;

   public AnimeItemContent(AnimeDto anime, ImageVector icon, int poster, long section, String title, String description, Function0 onClick, Function0 onLongClick, int changed) {
      this.$anime = anime;
      this.$icon = icon;
      this.$poster = poster;
      this.$section = section;
      this.$title = title;
      this.$description = description;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.$$changed = changed;
   }

   /**
    * The second argument is unboxed but its value is never used, and the return value is always
    * Unit.INSTANCE.
    */
   @Override
   public Object invoke(Object composer, Object changed) {
      ((Number)changed).intValue();
      AppScreens.accountCommunityRowShell(this.$anime, this.$icon, this.$poster, this.$section, this.$title, this.$description, this.onClick, this.onLongClick, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
      return Unit.INSTANCE;
   }
}
