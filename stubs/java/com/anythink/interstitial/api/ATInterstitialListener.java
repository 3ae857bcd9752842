/**
 * Stand-in for com.anythink.interstitial.api.ATInterstitialListener from the AnyThink ad SDK, which no
 * registry serves: what happens to an interstitial ad, reported on the main thread.
 */
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdShow(ATAdInfo adInfo);

    void onInterstitialAdClose(ATAdInfo adInfo);
}
