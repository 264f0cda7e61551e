/*
 * Suspension state for OfflineDownloader.detectFormat; on resume it records the result, sets the
 * sign bit of label to mark the resumption and calls detectFormat again with itself.
 */
package app.ui.screens;

public final  class QcContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int label;
   public Object result;
   public final OfflineDownloader this$0;

   public QcContinuation(OfflineDownloader owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.detectFormat((String)null, this);
   }
}
