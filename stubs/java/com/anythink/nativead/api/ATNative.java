/**
 * Stand-in for com.anythink.nativead.api.ATNative from the AnyThink ad SDK, which no registry serves:
 * the loader of native ads for one placement. No network is asked: a non-empty placement id always
 * loads one plain ad titled after it, and an empty one fails.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Map;

public class ATNative {
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private NativeAd mLoadedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    /** Size hints for the ad networks; the stand-in's ads ignore them. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    /** Answers later on the main thread, never inside this call. */
    public void makeAdRequest() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onNativeAdLoadFail(new AdError("placement id is empty"));
                return;
            }
            mLoadedAd = new NativeAd(new CustomNativeAd("广告 " + mPlacementId, "广告描述 " + mPlacementId),
                    new ATAdInfo(mPlacementId));
            mListener.onNativeAdLoaded();
        });
    }

    /** Hands out the loaded ad once; null until the next request loads another. */
    public NativeAd getNativeAd() {
        NativeAd ad = mLoadedAd;
        mLoadedAd = null;
        return ad;
    }
}
