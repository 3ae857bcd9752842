/*
 * Looks up ad positions by scene in the raw settings file, which is parsed with Gson on first use
 * and then cached. To show a scene's interstitial, it loads the ad, shows it from the load
 * callback, and passes each outcome to an AdCallBackFlag as a string.
 */
package com.peltario.ad.utils;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.google.gson.Gson;
import com.peltario.ad.AdCallBackFlag;
import com.peltario.ad.R;
import com.peltario.ad.bean.AdvertPositionBean;
import com.peltario.common.utils.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad positions, read once from the "advertPositions" array of R.raw.app_config.
 */
public class AdvertUtils {
    /**
     * Null until the first getPositions call, and never null after it: the list is empty when the
     * file could not be read or lacks the array.
     */
    private static List<AdvertPositionBean> sPositions;

    private static class Config {
        List<AdvertPositionBean> advertPositions;
    }

    private static List<AdvertPositionBean> getPositions() {
        if (sPositions == null) {
            // Set before reading, so a failed read is not retried and later calls get this empty
            // list.
            sPositions = new ArrayList<>();
            try (Reader reader = new InputStreamReader(Utils.getContext().getResources()
                    .openRawResource(R.raw.app_config), StandardCharsets.UTF_8)) {
                Config config = new Gson().fromJson(reader, Config.class);
                // An empty file makes Gson return null, and a file without "advertPositions"
                // leaves the field null; both keep the empty list.
                if (config != null && config.advertPositions != null) {
                    sPositions = config.advertPositions;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sPositions;
    }

    /** The position of a scene, or null when the scene has none. */
    public static AdvertPositionBean getAdvertPositionBean(String scene) {
        for (AdvertPositionBean bean : getPositions()) {
            // The first match wins, so when the file repeats a scene, the later entry is never
            // returned.
            if (bean.getScene().equals(scene)) {
                return bean;
            }
        }
        return null;
    }

    /** The position's name, or the scene itself when it has no position. */
    public static String getAdvertSceneName(String scene) {
        AdvertPositionBean bean = getAdvertPositionBean(scene);
        return bean != null ? bean.getName() : scene;
    }

    /**
     * Loads the scene's interstitial and shows it once loaded, reporting "AdShow", "AdClose" or
     * "AdLoadFail" (also when the scene has no position).
     */
    public static void showInnerInterstitialAdvert(String scene, Activity activity, AdCallBackFlag callBack) {
        AdvertPositionBean bean = getAdvertPositionBean(scene);
        if (bean == null) {
            callBack.onResult("AdLoadFail");
            return;
        }
        ATInterstitial interstitial = new ATInterstitial(activity, bean.getPlacementId());
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Shown as soon as loading finishes; showing then triggers onInterstitialAdShow,
                // and closing triggers onInterstitialAdClose.
                interstitial.show(activity);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A failed load ends here with "AdLoadFail"; no show or close callback follows it.
                callBack.onResult("AdLoadFail");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                callBack.onResult("AdShow");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                callBack.onResult("AdClose");
            }
        });
        // The listener is set before load, so every load and show callback reaches it.
        interstitial.load();
    }
}
