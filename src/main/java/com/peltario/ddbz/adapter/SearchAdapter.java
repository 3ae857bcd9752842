/*
 * Feeds a RecyclerView of search result images in which some rows after the first are replaced by
 * native ads. The host passes the bean list, the ad size and two callbacks to the constructor,
 * then adds beans through addData and loaded ads through addCache, which go into a
 * NativeListHelper built with the configured interval. For each position, getItemViewType asks
 * that helper whether an ad row is due. Binding then either renders an ad through the callback and
 * records it against the position, or loads the image with Glide. The lifecycle methods forward
 * visible ranges and teardown to the helper, and after onDestroy the count is zero.
 */
package com.peltario.ddbz.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.peltario.ad.NativeDemoRender;
import com.peltario.ad.NativeListHelper;
import com.peltario.common.utils.AppConfigUtils;
import com.peltario.common.utils.Utils;
import com.peltario.ddbz.R;
import com.peltario.ddbz.bean.HpImgInfoBean;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnDetailOrPreviewClickListener mListener;
    /**
     * Pixel size for each ad view's layout params. Both values also go into the image request
     * query for data rows.
     */
    private int mAdHeight;
    private int mAdWidth;
    /**
     * The caller's list is stored by reference, so addData appends to it and onDestroy empties it.
     */
    private List<HpImgInfoBean> mData;

    /**
     * View-type codes produced by getItemViewType and switched on when creating and binding
     * holders. Any other code falls to the data branch.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_AD = 1;


    /**
     * 广告缓存
     */

    private NativeListHelper mNativeListHelper;
    private OnNativeListCallback mOnNativeListCallback;
    private String TAG = SearchAdapter.class.getSimpleName();
    /**
     * As a field initializer this runs before the constructor body, so the interval is ready when
     * the helper is built there. It falls back to 5 when no app config bean is available. The
     * getter is called twice, once for the null test and once for the value.
     */
    private int mShowAdInterval = AppConfigUtils.getAppConfigTextBean() != null ?
            AppConfigUtils.getAppConfigTextBean().getHomePageOtherBannerAd() : 5;


    /**
     * Receives the bean of the image row that was tapped.
     */
    public interface OnDetailOrPreviewClickListener {
        void onDetailClick(HpImgInfoBean bean);
    }

    public SearchAdapter(int adWidth,int adHeight, List<HpImgInfoBean> data, OnDetailOrPreviewClickListener listener,OnNativeListCallback nativeListCallback) {
        mAdWidth = adWidth;
        mAdHeight = adHeight;
        mData = data;
        mOnNativeListCallback = nativeListCallback;
        mListener = listener;
        mNativeListHelper = new NativeListHelper(mShowAdInterval);
    }

    public int getIntervalAd() {
        return mShowAdInterval;
    }

    /**
     * Announces only the new range: with 10 existing beans and 4 new ones, positions 10 to 13 are
     * inserted and the old rows are not rebound. A null list is ignored, and a call after
     * onDestroy throws because mData is then null.
     */
    public void addData(List<HpImgInfoBean> data) {
        if (data != null) {
            int storeInsertIndex = mData.size();
            int storeCount = data.size();
            mData.addAll(data);
            // An empty list gives a count of 0.
            notifyItemRangeInserted(storeInsertIndex, storeCount);
        }
    }

    /**
     * Loaded ads wait in the helper's cache until onBindAdViewHolder pops them. The call is
     * ignored after onDestroy.
     */
    public void addCache(NativeAd nativeAd) {
        if (mNativeListHelper != null) {
            mNativeListHelper.addLoadedCache(nativeAd);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unknown view types fall through to a data holder, so some holder is always returned.
        switch (viewType) {
            case TYPE_AD:
                return onCreateAdViewHolder(parent);
            case TYPE_DATA:
            default:
                return onCreateDataViewHolder(parent);

        }
    }

    private AdViewHolder onCreateAdViewHolder(ViewGroup parent) {
        Log.i(TAG, "onCreateAdViewHolder: 创建adView");
        ATNativeAdView adView = new ATNativeAdView(parent.getContext());
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(mAdWidth, mAdHeight);
        // A 6 dp margin on each of the four sides, converted to pixels for this context.
        layout.setMargins(Utils.dip2px(parent.getContext(), 6), Utils.dip2px(parent.getContext(), 6), Utils.dip2px(parent.getContext(), 6), Utils.dip2px(parent.getContext(), 6));
        adView.setLayoutParams(layout);
        return new AdViewHolder(adView);
    }

    private DataViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new DataViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here. The instanceof checks skip binding when that type and the
        // holder's kind disagree, which avoids a bad cast.
        switch (getItemViewType(position)) {
            case TYPE_AD:
                if (holder instanceof AdViewHolder) {
                    Log.i(TAG, "onBindViewHolder:" + holder.toString());
                    onBindAdViewHolder((AdViewHolder) holder, position);
                }
                break;
            case TYPE_DATA:
            default:
                if (holder instanceof DataViewHolder) {
                    onBindDataViewHolder((DataViewHolder) holder, position);
                }
                break;
        }
    }

    /**
     * Uses the ad already recorded for this position if there is one, else pops the next cached
     * ad. The ad is rendered into the holder's view with the holder's own renderer only when both
     * an ad and a callback exist. It is then recorded under the position, so rebinding that
     * position shows the same ad. With no ad, the view is left untouched.
     */
    private void onBindAdViewHolder(AdViewHolder holder, int position) {
        if (mNativeListHelper != null) {
            NativeAd nativeAd = mNativeListHelper.getNativeAd(position);
            if (nativeAd == null) {
                // Need render
                nativeAd = mNativeListHelper.popNativeAdCache();
            }

            Log.i(TAG, "onBindAdViewHolder: nativeAd: " + nativeAd + ",   " + position);

            if (nativeAd != null && mOnNativeListCallback != null) {
                mOnNativeListCallback.onBindAdView(nativeAd, holder.mATNativeAdView, holder.nativeDemoRender);
                // Cache it
                mNativeListHelper.putNativeAd(position, nativeAd);
            }
        }
    }

    private void onBindDataViewHolder(DataViewHolder holder, int position) {
        final HpImgInfoBean itemData = mData.get(position);
        // The query string carries the ad width and height, and the image gets 16 px rounded
        // corners plus a placeholder while loading.
        Glide.with(holder.imgItem.getContext())
                .load(itemData.getImg() + "?imageView2/1/w/" + mAdWidth + "/h/" + mAdHeight + "/q/65")
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)).placeholder(R.drawable.ic_placeholder))
                .into(holder.imgItem);
        // Set on every bind, replacing the listener left from the holder's previous position.
        holder.imgItem.setOnClickListener(v -> mListener.onDetailClick(itemData));
    }

    @Override
    public int getItemCount() {
        // Zero after onDestroy, when mData is null.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a data row, so the list never opens with an ad.
        if (position == 0) {
            return TYPE_DATA;
        } else {
            // An ad row needs canShowAd plus one of two things: an ad already bound for the
            // position, or an ad slot while the cache still holds an ad to pop. An ad slot with an
            // empty cache and nothing bound stays a data row. After onDestroy every position is
            // data.
            if (mNativeListHelper != null) {
                if (mNativeListHelper.canShowAd(position)) {
                    if (mNativeListHelper.hasBindAdCacheBy(position)) {
                        Log.i(TAG, "getItemViewType: adcache " + position);
                        return TYPE_AD;
                    } else if (mNativeListHelper.isAd(position) && mNativeListHelper.hasCache()) {
                        //no adview, only ad
                        Log.i(TAG, "getItemViewType: cache  ad, no render " + position);
                        return TYPE_AD;
                    }
                }
            }
        }
        Log.i(TAG, "getItemViewType: data " + position);
        return TYPE_DATA;
    }

    /**
     * The holder casts its item view to ATNativeAdView, so it only works with views from
     * onCreateAdViewHolder. Each holder gets its own renderer, which is handed to the callback on
     * bind.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        ATNativeAdView mATNativeAdView;
        ViewGroup mAdContainer;

        NativeDemoRender nativeDemoRender;

        AdViewHolder(View itemView) {
            super(itemView);
            mATNativeAdView = (ATNativeAdView) itemView;
            mAdContainer = mATNativeAdView.findViewById(R.id.ad_container);
            nativeDemoRender = new NativeDemoRender(itemView.getContext());
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgItem;

        public DataViewHolder(View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.img_item);
        }
    }


    /**
     * -1 is treated as no position and ignored. The call is also ignored after onDestroy.
     */
    public void removeAdView(int adPos) {
        if (mNativeListHelper != null) {
            if (adPos != -1) {
                mNativeListHelper.removeAdView(adPos);
            }
        }
    }

    /**
     * Forwards the visible position range to the helper, and does nothing after onDestroy.
     */
    public void onResume(int firstVisibleItem, int lastVisibleItem) {
        if (mNativeListHelper != null) {
            mNativeListHelper.onResume(firstVisibleItem, lastVisibleItem);
        }
    }

    public void onPause(int firstVisibleItem, int lastVisibleItem) {
        if (mNativeListHelper != null) {
            mNativeListHelper.onPause(firstVisibleItem, lastVisibleItem);
        }
    }

    /**
     * Destroys the helper, empties and drops the shared data list, and drops the ad callback. The
     * null checks make a second call harmless, and afterwards every helper-backed method is a
     * no-op.
     */
    public void onDestroy() {
        if (mNativeListHelper != null) {
            mNativeListHelper.onDestroy();
            mNativeListHelper = null;
        }
        if (mData != null) {
            mData.clear();
            mData = null;
        }
        mOnNativeListCallback = null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Log.i(TAG, "View recycled:" + holder.getBindingAdapterPosition() + "---holder:" + holder.toString());
        super.onViewRecycled(holder);
        // Only ad holders are cleared, passing their bound position and ad view to the helper.
        // getBindingAdapterPosition can be -1 at this point, and that value is passed on
        // unchanged.
        if (mNativeListHelper != null && holder instanceof AdViewHolder) {
            mNativeListHelper.clearView(holder.getBindingAdapterPosition(), ((AdViewHolder) holder).mATNativeAdView);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        Log.i(TAG, "View onViewAttachedToWindow:" + holder.getBindingAdapterPosition() + "---holder:" + holder.toString());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        Log.i(TAG, "View onViewDetachedFromWindow:" + holder.getBindingAdapterPosition() + "---holder:" + holder.toString());
    }


    /**
     * Implemented by the host to render the given ad into the given view with the given renderer.
     */
    public interface OnNativeListCallback {
        ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> adRenderer);
    }
}
