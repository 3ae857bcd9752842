/**
 * Stand-in for com.anythink.interstitial.api.ATInterstitial from the AnyThink ad SDK, which no registry
 * serves: a full-screen ad for one placement, shown here as a plain dialog with a close button. A
 * non-empty placement id always loads, an empty one fails.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String mPlacementId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ATInterstitialListener mListener;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    /** Answers later on the main thread. */
    public void load() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mPlacementId)) {
                mListener.onInterstitialAdLoadFail(new AdError("placement id is empty"));
                return;
            }
            mListener.onInterstitialAdLoaded();
        });
    }

    /** Shows the ad in a dialog; closing the dialog reports the close. */
    public void show(Activity activity) {
        ATAdInfo adInfo = new ATAdInfo(mPlacementId);
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(activity);
        text.setText("广告 " + mPlacementId);
        layout.addView(text);
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> mListener.onInterstitialAdClose(adInfo));
        dialog.show();
        mListener.onInterstitialAdShow(adInfo);
    }
}
