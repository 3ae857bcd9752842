/**
 * Stand-in for com.anythink.core.api.ATAdInfo from the AnyThink ad SDK, which no registry serves: the
 * description of a shown ad that the callbacks hand over. Here it names only the placement.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String mPlacementId;

    public ATAdInfo(String placementId) {
        mPlacementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + mPlacementId + "}";
    }
}
