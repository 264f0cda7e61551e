/*
 * Click action that starts a coroutine in the captured scope to move the pager to a fixed page. It
 * returns Unit at once and does not wait for the scroll to finish.
 */
package app.ui.screens;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class PagerScrollAction3 implements Function0 {
   /**
    * Despite its name, this is the CoroutineScope the scroll runs in; cancelling that scope
    * cancels a scroll still in progress.
    */
   public final kotlinx.coroutines.CoroutineScope $listState3;
   public final PagerState $pagerState3;
   public final int $page;

   public PagerScrollAction3(kotlinx.coroutines.CoroutineScope scope, PagerState pagerState, int page) {
      this.$listState3 = scope;
      this.$pagerState3 = pagerState;
      this.$page = page;
   }

   @Override
   public final Object invoke() {
      kotlinx.coroutines.BuildersKt.launch(this.$listState3, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ScrollToPageActionKt.ScrollToPageAction(this.$pagerState3, this.$page, continuation));
      return Unit.INSTANCE;
   }
}
