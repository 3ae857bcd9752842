/*
 * Supplies the ad SDK with the view for a native ad and fills it: createView inflates the item
 * layout, then renderAdView writes the ad's title and description and wires the close view.
 */
package com.peltario.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Renders a native ad into R.layout.native_ad_item: title, description and a close view that
 * reports the dislike.
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {
    private Context mContext;

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // Inflated with no parent and not attached, so the SDK places the returned view itself.
        return LayoutInflater.from(context).inflate(R.layout.native_ad_item, null, false);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        ((TextView) view.findViewById(R.id.ad_title)).setText(customNativeAd.getTitle());
        ((TextView) view.findViewById(R.id.ad_desc)).setText(customNativeAd.getDescriptionText());
        // A click only reports the dislike to the ad; this renderer does not remove or hide the
        // view itself.
        view.findViewById(R.id.ad_close).setOnClickListener(v -> customNativeAd.notifyAdDislikeClick());
    }
}
