// Stand-in for the StarLink ad SDK's entry point, which no registry serves (an ad service is not
// rebuilt): it keeps the app id it was initialised with; the stand-in's ads (StarLinkSplash,
// StarLinkReward) load only after that. The other settings are accepted and not used.
package com.juyi.starlink;

import android.app.Application;
import android.util.Log;

import com.juyi.starlink.enums.ConsentStatus;

public final class StarLinkSdk {
    private static final StarLinkSdk INSTANCE = new StarLinkSdk();
    private volatile String appId;
    private volatile boolean debug;

    private StarLinkSdk() {
    }

    public static StarLinkSdk getInstance() {
        return INSTANCE;
    }

    public void setAdultContentEnabled(boolean enabled) {
    }

    public void setDebugEnabled(boolean enabled) {
        debug = enabled;
    }

    public void setPersonalizedAdvertisingEnabled(boolean enabled) {
    }

    public void setGDPRStatus(ConsentStatus status) {
    }

    public void initialize(Application application, String appId) {
        if (appId == null || appId.trim().isEmpty()) throw new IllegalArgumentException("StarLink app id is blank");
        this.appId = appId.trim();
        if (debug) Log.d("StarLink", "stand-in initialised, app id " + this.appId);
    }

    boolean isInitialized() {
        return appId != null;
    }
}
