/*
 * Suspension state for FilteredPageLoader.loadNextPage; resuming stores the result, sets the sign
 * bit of label and calls loadNextPage again with itself.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final  class XLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int label;
   public FilteredPageLoader collector;
   public Object result;
   public final FilteredPageLoader this$0;

   public XLoadContinuation(FilteredPageLoader owner, Continuation continuation) {
      super(continuation);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells loadNextPage this is a resumption, so it reuses this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.loadNextPage(this);
   }
}
