/**
 * Stand-in for com.anythink.nativead.api.ATNativeNetworkListener from the AnyThink ad SDK, which no
 * registry serves: the answer to ATNative.makeAdRequest(), on the main thread.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    /** An ad is ready; ATNative.getNativeAd() hands it out. */
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
