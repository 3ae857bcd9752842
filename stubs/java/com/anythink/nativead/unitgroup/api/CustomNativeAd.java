/**
 * Stand-in for com.anythink.nativead.unitgroup.api.CustomNativeAd from the AnyThink ad SDK, which no
 * registry serves: the content of one native ad, here just a title and a description.
 */
package com.anythink.nativead.unitgroup.api;

public class CustomNativeAd {
    private final String mTitle;
    private final String mDescriptionText;
    private Runnable mDislikeNotifier;

    public CustomNativeAd(String title, String descriptionText) {
        mTitle = title;
        mDescriptionText = descriptionText;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescriptionText() {
        return mDescriptionText;
    }

    /** The renderer's close view calls this; the NativeAd showing the ad then reports onAdCloseButtonClick. */
    public void notifyAdDislikeClick() {
        if (mDislikeNotifier != null) {
            mDislikeNotifier.run();
        }
    }

    /** Set by the NativeAd that holds this ad, to hear notifyAdDislikeClick. */
    public void setDislikeNotifier(Runnable dislikeNotifier) {
        mDislikeNotifier = dislikeNotifier;
    }
}
