/*
 * Suspension state for OfflineDownloader.download, with fields for a downloader, a cache task,
 * play data and a string alongside the usual result and label. On resume it records the result,
 * marks label and calls download again with itself.
 */
package app.ui.screens;

import app.library.dao.OfflineCacheTaskEntity;
import com.brivivex.shop.jy.data.remote.PlayDto;

public final  class PlayFetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int label;
   public OfflineDownloader downloader;
   public OfflineCacheTaskEntity task;
   public PlayDto play;
   public String text;
   public Object result;
   public final OfflineDownloader this$0;

   public PlayFetchContinuation(OfflineDownloader owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
      super(continuation);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption, so download reuses this object.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.download((OfflineCacheTaskEntity)null, this);
   }
}
