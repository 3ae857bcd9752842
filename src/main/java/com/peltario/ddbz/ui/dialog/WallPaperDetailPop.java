/*
 * Shows a centred popup with a title and button text given by the caller, and below them a native
 * ad loaded for the scene's placement. onCreate fills in the texts, then looks up the scene's
 * position. Only when a position exists does loadAd send a request and report it. On load, a
 * rendered ad view goes into flAd; on failure, the error is reported.
 */
package com.peltario.ddbz.ui.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.lxj.xpopup.core.CenterPopupView;
import com.peltario.ad.NativeDemoRender;
import com.peltario.ad.bean.AdvertPositionBean;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.ddbz.R;
import com.peltario.ddbz.utils.MonitorReporterUtil;

/**
 * A result popup (title and a button that closes it) with the native ad of adScene's position
 * below; no ad when the scene has no position.
 */
public class WallPaperDetailPop extends CenterPopupView {
    private final Context mContext;
    private final String mAdScene;
    private final String mTitle;
    private final String mButtonText;
    /**
     * Set in loadAd before the request starts, so the load callback can read the loaded ad from
     * it.
     */
    private ATNative mATNative;

    public WallPaperDetailPop(Context context, String adScene, String title, String buttonText) {
        super(context);
        mContext = context;
        mAdScene = adScene;
        mTitle = title;
        mButtonText = buttonText;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_wall_paper_detail;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tvTitle)).setText(mTitle);
        TextView button = (TextView) findViewById(R.id.tvButton);
        button.setText(mButtonText);
        button.setOnClickListener(v -> dismiss());
        AdvertPositionBean position = AdvertUtils.getAdvertPositionBean(mAdScene);
        if (position != null) {
            loadAd(position.getPlacementId());
        }
    }

    private void loadAd(String placementId) {
        FrameLayout flAd = (FrameLayout) findViewById(R.id.flAd);
        mATNative = new ATNative(mContext, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse", mAdScene, placementId, true, null);
                NativeAd nativeAd = mATNative.getNativeAd();
                // A null ad leaves flAd empty.
                if (nativeAd == null) {
                    return;
                }
                ATNativeAdView adView = new ATNativeAdView(mContext);
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                        // Closing the ad removes only its view; the popup stays open.
                        flAd.removeView(adView);
                    }
                });
                // The view goes into flAd first; it is then rendered with NativeDemoRender and
                // prepared.
                flAd.addView(adView);
                nativeAd.renderAdView(adView, new NativeDemoRender(mContext));
                nativeAd.prepare(adView);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failure is reported with its error, and no ad is shown.
                MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse", mAdScene, placementId, false, adError);
            }
        });
        mATNative.makeAdRequest();
        // The request is reported right after it is sent, with false and no error; the responses
        // are reported separately in the callbacks.
        MonitorReporterUtil.trackRequestAndResponseEvent("AdRequest", mAdScene, placementId, false, null);
    }
}
