// Stand-in for the crash-monitor SDK's settings (app/monitor/NpthGlobals.settings); the SDK can't be had.
package app.settings;

import java.util.Map;

public final class FlagHolder {
    public Object options;
    public Map params;

    /** The common parameters that SessionUploadTask reports. */
    public Map getParams() {
        return params;
    }
}
