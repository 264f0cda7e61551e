/*
 * Runs the job chosen by mode. Only mode 0 does any work; every other mode returns at once.
 */
package app.monitor;

import android.content.Context;

import java.util.Map;

import app.util.ComparatorUtils;

public final class SessionUploadTask implements Runnable {

   public final int mode;

   private void clearBuffer() {
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            // Mode 0 turns the settings params into JSON and encodes the text as UTF-8. It then
            // posts the bytes to the session endpoint with the params' aid value appended to the
            // query.
            Map params = NpthGlobals.settings.getParams();

            try {
               byte[] body = ComparatorUtils.toJson(params).toString().getBytes("UTF-8");
               String url = "https://apmplus.volces.com/monitor/collect/c/session?device_platform=android&version_code=138&iid=iid&aid=" + params.get("aid");

               // Failures while building the body or posting it are caught and dropped, so they do
               // not reach the runner.
               try {
                  ComparatorUtils.postData(url, body, true);
               } catch (Throwable e) {
                  Context context = NpthGlobals.appContext;
                  e.getMessage();
               }

            } catch (Throwable e) {

            }
            return;
         }
         default:
            return;
      }
   }

   public SessionUploadTask(int mode) {
      this.mode = mode;
   }

}
