/**
 * Stand-in for com.anythink.nativead.api.ATNativeEventExListener from the AnyThink ad SDK, which no
 * registry serves: what happens to a rendered native ad. The stand-in reports impressions and clicks;
 * it has no video or deeplink, so the other callbacks never come.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventExListener {
    void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo);

    void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);

    void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess);

    void onAdVideoStart(ATNativeAdView view);

    void onAdVideoEnd(ATNativeAdView view);

    void onAdVideoProgress(ATNativeAdView view, int progress);
}
