/*
 * Sets up logging when run. It opens the writable log database into the shared LogDatabaseManager
 * and gives that manager a fresh LogCache. When running in the app's main process it posts a
 * MainProcessTask. If startMonitor is set, it creates the shared Monitor and launches it once. A
 * failure while opening the database is swallowed, which leaves the manager's previous database in
 * place.
 */
package app.monitor;

import android.content.Context;
import android.os.Handler;

import app.common.SystemUtils;
import app.logging.LogCache;
import app.process.MainProcessTask;
import app.storage.LogDatabaseManager;
import app.storage.LogDbHelper;
import app.watch.Monitor;
import app.watch.MonitorLauncher;
import app.watch.ValueHolder;

import com.bytedance.sdk.openadsdk.api.plugin.k_2;

public final class LogInitTask implements Runnable {
   public final Context appContext;
   public final boolean startMonitor;

   public LogInitTask( Context appContext, boolean startMonitor) {

      this.appContext = appContext;
      this.startMonitor = startMonitor;

   }

   @Override
   public final void run() {
      LogDatabaseManager manager = LogDatabaseManager.getInstance();
      Context applicationContext = this.appContext;
      try {
         manager.database = new LogDbHelper(new k_2(applicationContext), "npth_log.db", null, 1).getWritableDatabase();
      } catch (Throwable e) {
         Context context = NpthGlobals.appContext;
      }
      // The cache is replaced on every run, so entries held by an earlier LogCache are no longer
      // reachable through the manager.
      manager.cache = new LogCache();
      Context localContext = this.appContext;
      // a failure while checking counts as the main process
      boolean isMainProcess = true;
      try {
         Object options = NpthGlobals.settings.options;
         String processName = SystemUtils.getProcessName();
         // The process counts as the main one only when its name equals the package name; any
         // other process name returns false.
         isMainProcess = processName.equals(localContext.getPackageName());
      } catch (Exception e) {
      }
      if (isMainProcess) {
         Handler handler = SystemUtils.getHandler();
         MainProcessTask task = new MainProcessTask();
         task.context = localContext;
         // Posting with zero delay runs the task later on the handler's thread instead of inline
         // inside this run.
         handler.postDelayed(task, 0L);
      }
      if (this.startMonitor) {
         Context monitorContext = this.appContext;

         // Double-checked creation under the ValueHolder class lock, so that concurrent runs
         // settle on one holder wrapping one Monitor.
         if (ValueHolder.shared == null) {
            synchronized(ValueHolder.class) {
               if (ValueHolder.shared == null) {
                  ValueHolder holder = new ValueHolder(0);
                  holder.value = new Monitor(monitorContext);
                  ValueHolder.shared = holder;
               }
            }
         }
         Monitor monitor = (Monitor)ValueHolder.shared.value;

         // The started flag means a later run with startMonitor set does not create a second
         // MonitorLauncher.
         if (!monitor.started) {
            new MonitorLauncher(monitor);
            monitor.started = true;
         }

      }


   }
}
