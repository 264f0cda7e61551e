// Stand-in for the crash-monitor SDK's system helpers (app/monitor/LogInitTask); the SDK can't be had.
package app.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class SystemUtils {
    private static Handler handler;

    private SystemUtils() {
    }

    /** This process's name (the package name in the app's main process). */
    public static String getProcessName() {
        return Application.getProcessName();
    }

    /** A handler on the main thread, for the SDK's start-up tasks. */
    public static synchronized Handler getHandler() {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        return handler;
    }
}
