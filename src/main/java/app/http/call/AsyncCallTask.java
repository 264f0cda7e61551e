/*
 * Runs one enqueued call on a worker thread and reports the outcome to an OkHttp Callback. While
 * it runs, the thread is named after the call's URL and the call's timeout is entered. The
 * response goes to onResponse and a failure goes to onFailure. On every path the dispatcher is
 * told that the task finished, and the thread gets its old name back.
 */
package app.http.call;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import W1.o;

import app.common.SystemUtils;

import okhttp3.Callback;
import okhttp3.Response;

public final class AsyncCallTask implements Runnable {
   public final Callback responseCallback;
   public volatile AtomicInteger executionCount;
   public final StateToggleLambda call;

   public AsyncCallTask(StateToggleLambda call, Callback responseCallback) {

      this.call = call;
      this.responseCallback = responseCallback;
      this.executionCount = new AtomicInteger(0);
   }

   @Override
   public final void run() {
      Thread currentThread = Thread.currentThread();
      String oldThreadName = currentThread.getName();
      // redact() drops the user info, query and fragment, so the thread name carries none of them.
      String threadName = "OkHttp " + this.call.request.url().redact();
      StateToggleLambda call = this.call;
      currentThread.setName(threadName);

      try {
         call.timeout.enter();
         boolean signalledCallback = false;

         try {
            Response response = call.getResponse();
            // Set before onResponse, so an IOException thrown by the callback itself is logged
            // rather than reported again through onFailure.
            signalledCallback = true;
            this.responseCallback.onResponse(call, response);
         } catch (IOException failure) {
            if (signalledCallback) {
               o platform = o.a;
               String message = "Callback failure for " + StateToggleLambda.toLoggableString(call);
               platform.getClass();
               o.i(message, 4, failure);
            } else {
               this.responseCallback.onFailure(call, failure);
            }
         } catch (Throwable cause) {
            // Any other throwable cancels the call and then propagates. It reaches onFailure,
            // wrapped in an IOException, only if onResponse was never entered.
            call.cancel();
            if (!signalledCallback) {
               IOException canceledException = new IOException("canceled due to " + cause);
               SystemUtils.addSuppressed(canceledException, cause);
               this.responseCallback.onFailure(call, canceledException);
            }

            throw cause;
         } finally {
            // This sits in finally so the dispatcher hears of the finish even when a throwable is
            // rethrown.
            call.client.dispatcher().finished$okhttp(this);
         }
      } finally {
         currentThread.setName(oldThreadName);
      }
   }
}
