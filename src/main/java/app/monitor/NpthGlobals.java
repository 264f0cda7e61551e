/*
 * Holds process-wide monitor state: the app context, settings, init time, a lock and a lazily
 * created ValueHolder.
 */
package app.monitor;

import android.content.Context;

import app.settings.FlagHolder;
import app.watch.ValueHolder;

import com.bytedance.sdk.openadsdk.api.plugin.p_2;

public abstract class NpthGlobals {
   public static Context appContext = null;
   public static final Object lock = new Object();
   public static FlagHolder settings;
   public static long initTime = 0L;
   public static volatile ValueHolder instance = null;

   /**
    * Builds the holder on the first call, under the class lock, from whatever appContext holds at
    * that moment. Later calls return that same holder.
    */
   public static ValueHolder getInstance() {

      if (instance == null) {
         synchronized (NpthGlobals.class) {
            if (instance == null) {
            Context context = appContext;
            ValueHolder holder = new ValueHolder(0);
            holder.value = p_2.p(context, "npth", 0);

            instance = holder;
            }
         }
      }


      return instance;


   }


}
