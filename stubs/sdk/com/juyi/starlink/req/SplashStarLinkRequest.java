// Stand-in for the StarLink ad SDK's splash ad request (no registry serves the SDK): the placement
// to fill, and the viewer and extras, which the app leaves out.
package com.juyi.starlink.req;

import java.util.Map;

public final class SplashStarLinkRequest {
    public final String placementId;
    public final String userId;
    public final Map<String, String> extras;

    public SplashStarLinkRequest(String placementId, String userId, Map<String, String> extras) {
        this.placementId = placementId;
        this.userId = userId;
        this.extras = extras;
    }
}
