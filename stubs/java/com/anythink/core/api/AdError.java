/**
 * Stand-in for com.anythink.core.api.AdError from the AnyThink ad SDK, which no registry serves: why
 * an ad failed to load.
 */
package com.anythink.core.api;

public class AdError {
    private final String mInfo;

    public AdError(String info) {
        mInfo = info;
    }

    public String getFullErrorInfo() {
        return mInfo;
    }
}
