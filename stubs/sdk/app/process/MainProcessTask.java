// Stand-in for the crash-monitor SDK's main-process start-up task (app/monitor/LogInitTask posts it);
// the SDK can't be had, so it does nothing.
package app.process;

import android.content.Context;

public final class MainProcessTask implements Runnable {
    public Context context;

    @Override
    public void run() {
    }
}
