/**
 * Stand-in for com.anythink.nativead.api.NativeAd from the AnyThink ad SDK, which no registry serves:
 * one loaded native ad, drawn by the app's renderer into an ATNativeAdView. It reports an impression
 * on prepare, a click on the rendered view, and a dislike from the renderer's close view.
 */
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd mAd;
    private final ATAdInfo mAdInfo;
    private ATNativeEventExListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;
    private ATNativeAdView mView;

    NativeAd(CustomNativeAd ad, ATAdInfo adInfo) {
        mAd = ad;
        mAdInfo = adInfo;
        ad.setDislikeNotifier(() -> {
            if (mDislikeListener != null) {
                mDislikeListener.onAdCloseButtonClick(mView, mAdInfo);
            }
        });
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    /** Replaces the view's content with the renderer's view filled with this ad. */
    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<? extends CustomNativeAd> renderer) {
        mView = view;
        view.removeAllViews();
        View adView = renderer.createView(view.getContext(), 0);
        view.addView(adView);
        ((ATNativeAdRenderer<CustomNativeAd>) renderer).renderAdView(adView, mAd);
        adView.setOnClickListener(v -> {
            if (mEventListener != null) {
                mEventListener.onAdClicked(view, mAdInfo);
            }
        });
    }

    /** Reports the impression of the rendered view. */
    public void prepare(ATNativeAdView view) {
        mView = view;
        if (mEventListener != null) {
            mEventListener.onAdImpressed(view, mAdInfo);
        }
    }

    /** The stand-in's ads play nothing, so resuming and pausing change nothing. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Lets go of the view: it is emptied for its next use. */
    public void clear(ATNativeAdView view) {
        view.removeAllViews();
        if (mView == view) {
            mView = null;
        }
    }

    /** Releases the ad and empties the view it was shown in. */
    public void destroy() {
        if (mView != null) {
            mView.removeAllViews();
            mView = null;
        }
        mEventListener = null;
        mDislikeListener = null;
    }
}
