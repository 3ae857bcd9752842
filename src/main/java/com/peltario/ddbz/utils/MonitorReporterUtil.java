/*
 * Writes ad request and ad response events to the log through KLog.e. Each line carries the scene
 * name that AdvertUtils gives for advertSceneType, plus the ad id.
 */
package com.peltario.ddbz.utils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.common.utils.KLog;

public class MonitorReporterUtil {
    public static void trackRequestAndResponseEvent(String type, String advertSceneType, String adId, boolean isSuccess, AdError adError) {
        // Only the type strings "AdResponse" and "AdRequest" produce output; any other type,
        // including null, logs nothing.
        if ("AdResponse".equals(type)) {
            if (isSuccess) {
                KLog.e("广告返回-" + AdvertUtils.getAdvertSceneName(advertSceneType) + "-" + "success" + " {" + "toponId" + ":" + adId + "}");
            } else {
                // Only this failure branch reads adError, appending its full error info after the
                // ad id.
                KLog.e("广告返回-" + AdvertUtils.getAdvertSceneName(advertSceneType) + "-" + "fail" + " {" + "toponId" + ":" + adId + "," + ":" + adError.getFullErrorInfo() + "}");
            }
        } else if ("AdRequest".equals(type)) {
            KLog.e("广告请求-" + AdvertUtils.getAdvertSceneName(advertSceneType) + "-" + "{" + "toponId" + ":" + adId + "}");
        }
    }

    public static void trackShowAndClickEvent(String type,String advertSceneType,boolean isBannerAd,ATAdInfo adInfo,boolean vipUser){

    }
}
