// Stand-in for the crash-monitor SDK's monitor, which app/monitor/LogInitTask starts once; the SDK
// can't be had, so this one watches nothing.
package app.watch;

import android.content.Context;

public final class Monitor {
    public boolean started;

    public Monitor(Context context) {
    }
}
