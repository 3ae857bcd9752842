/**
 * Stand-in for com.anythink.nativead.api.ATNativeDislikeListener from the AnyThink ad SDK, which no
 * registry serves: the user closed a native ad (its renderer's close view).
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
