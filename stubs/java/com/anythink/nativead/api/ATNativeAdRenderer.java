/**
 * Stand-in for com.anythink.nativead.api.ATNativeAdRenderer from the AnyThink ad SDK, which no
 * registry serves: the app's own drawing of a native ad.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    /** networkFirmId tells which ad network served the ad; the stand-in always passes 0. */
    View createView(Context context, int networkFirmId);

    /** Fills the view made by createView with the ad. */
    void renderAdView(View view, T ad);
}
