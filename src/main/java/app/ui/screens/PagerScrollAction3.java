package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class PagerScrollAction3 implements Function0 {
   public final x1.w_2 $listState3;
   public final PagerState $pagerState3;
   public final int $page;

   public PagerScrollAction3(x1.w_2 scope, PagerState pagerState, int page) {
      this.$listState3 = scope;
      this.$pagerState3 = pagerState;
      this.$page = page;
   }

   @Override
   public final Object invoke() {
      // The target page is fixed when this action is built. Each call creates a fresh task and
      // starts it in the captured scope.
      ScrollToPageTask task = new ScrollToPageTask(this.$pagerState3, this.$page, null);
      x1.y_2.v(this.$listState3, null, null, task, 3);
      return Unit.INSTANCE;
   }
}
