// Stand-in for the crash-monitor SDK's plugin context wrapper (com.bytedance.*), which no registry
// serves: app/monitor/LogInitTask opens the SDK's log database through it. A plain ContextWrapper.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.ContextWrapper;

public class k_2 extends ContextWrapper {
    public k_2(Context base) {
        super(base);
    }
}
