package com.peltario.common.bean;

/**
 * The settings of res/raw/app_config.json: ad intervals of the lists (one ad cell every n items)
 * and the seconds on the detail page after which leaving it shows an interstitial.
 */
public class AppConfigTextBean {
    /**
     * Gson fills these by field name; a key missing from the file reads as 0.
     */
    private int homePageBannerAd;
    private int homePageOtherBannerAd;
    private int detailPreviewBannerAd;
    private int detailBackVideoAd;

    public int getHomePageBannerAd() {
        return homePageBannerAd;
    }

    public int getHomePageOtherBannerAd() {
        return homePageOtherBannerAd;
    }

    public int getDetailPreviewBannerAd() {
        return detailPreviewBannerAd;
    }

    public int getDetailBackVideoAd() {
        return detailBackVideoAd;
    }
}
