// Stand-in for the StarLink ad SDK's rewarded ad request (no registry serves the SDK): the
// placement, the viewer the reward is for, and extras such as the scene.
package com.juyi.starlink.req;

import java.util.Map;

public final class RewardStarLinkRequest {
    public final String placementId;
    public final String userId;
    public final Map<String, String> extras;

    public RewardStarLinkRequest(String placementId, String userId, Map<String, String> extras) {
        this.placementId = placementId;
        this.userId = userId;
        this.extras = extras;
    }
}
