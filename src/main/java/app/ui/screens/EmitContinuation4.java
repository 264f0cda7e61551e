/*
 * Holds suspension state for the owning FlowCollector's emit and, when resumed, calls emit again
 * with itself.
 */
package app.ui.screens;

import kotlin.coroutines.Continuation;

public final  class EmitContinuation4 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int label;
   public final kotlinx.coroutines.flow.FlowCollector this$0;

   public EmitContinuation4(kotlinx.coroutines.flow.FlowCollector owner, Continuation continuation) {
      super(continuation);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this continuation as resuming, so emit reuses it instead of
      // allocating a new one.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit((Object)null, this);
   }
}
