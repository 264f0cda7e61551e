/*
 * Reads the pager's settled page and returns it boxed as an Integer; all three branches read the
 * same value, so type has no effect.
 */
package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final  class PagerSettledPage implements Function0 {
   public final int type;
   public final PagerState pagerState;

   public PagerSettledPage(PagerState pagerState, int type) {
      this.type = type;
      this.pagerState = pagerState;
   }

   @Override
   public final Object invoke() {
      final int settledPage;
      switch (this.type) {
         case 0:
            // settledPage is the page the pager last came to rest on, so it does not change
            // partway through a scroll.
            settledPage = this.pagerState.getSettledPage();
            break;
         case 1:
            settledPage = this.pagerState.getSettledPage();
            break;
         default:
            settledPage = this.pagerState.getSettledPage();
      }

      return settledPage;
   }
}
