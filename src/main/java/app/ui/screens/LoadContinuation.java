/*
 * Suspension state for PageLoadCollector2.loadNextPage; when resumed it stores the result, marks
 * label and calls loadNextPage again with itself.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final  class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int label;
   public PageLoadCollector2 collector;
   public Object result;
   public final PageLoadCollector2 this$0;

   public LoadContinuation(PageLoadCollector2 owner, Continuation continuation) {
      super(continuation);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit signals a resumption, so loadNextPage reuses this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadNextPage(this);
   }
}
