// Stand-in for the crash-monitor SDK's plugin preferences helper (com.bytedance.*), which no registry
// serves: app/monitor/NpthGlobals keeps its "npth" preferences through it. Plain SharedPreferences.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public final class p_2 {
    private p_2() {
    }

    public static SharedPreferences p(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
