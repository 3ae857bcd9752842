/*
 * Feeds a RecyclerView of wallpaper detail images in which some pages after the first are replaced
 * by native ads. It works like the search adapter, with two differences: ad views fill the parent
 * instead of taking a fixed size, and a tap on an image reports no bean. Beans arrive through the
 * constructor and addData, and loaded ads through addCache into a NativeListHelper built with the
 * detail-preview interval. getItemViewType consults that helper for each position, and binding
 * either renders an ad via the host callback or loads the image with Glide. onDestroy releases the
 * helper, the data and the callback, after which the list reports zero items.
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
import com.peltario.ad.NativeDemoRender;
import com.peltario.ad.NativeListHelper;
import com.peltario.common.utils.AppConfigUtils;
import com.peltario.ddbz.R;
import com.peltario.ddbz.bean.HpImgInfoBean;

import java.util.List;

public class WallPaperDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnDetailOrPreviewClickListener mListener;
    /**
     * Despite the names, these sizes are used only in the image request query. Ad views here use
     * MATCH_PARENT.
     */
    private int mAdHeight;
    private int mAdWidth;
    /**
     * The caller's list is kept by reference, so appends and the final clear affect it directly.
     */
    private List<HpImgInfoBean> mData;

    private static final int TYPE_DATA = 0;
    private static final int TYPE_AD = 1;


    /**
     * 广告缓存
     */

    private NativeListHelper mNativeListHelper;
    private OnNativeListCallback mOnNativeListCallback;
    private String TAG = WallPaperDetailAdapter.class.getSimpleName();
    /**
     * A field initializer, so it runs before the constructor body builds the helper with it. When
     * the config bean is null, 5 is used.
     */
    private int mShowAdInterval = AppConfigUtils.getAppConfigTextBean() != null ?
            AppConfigUtils.getAppConfigTextBean().getDetailPreviewBannerAd() : 5;


    /**
     * Reports a tap on an image without saying which item it was.
     */
    public interface OnDetailOrPreviewClickListener {
        void onDetailClick();
    }

    public WallPaperDetailAdapter(int adWidth, int adHeight, List<HpImgInfoBean> data, OnDetailOrPreviewClickListener listener, OnNativeListCallback nativeListCallback) {
        mAdWidth = adWidth;
        mAdHeight = adHeight;
        mData = data;
        mOnNativeListCallback = nativeListCallback;
        mListener = listener;
        mNativeListHelper = new NativeListHelper(mShowAdInterval);
    }

    /**
     * This throws after onDestroy, because mData is then null.
     */
    public void addData(List<HpImgInfoBean> data) {
        // Only the appended range is announced: 3 new beans after 7 existing ones insert positions
        // 7 to 9. A null list is skipped.
        if (data != null) {
            int storeInsertIndex = mData.size();
            int storeCount = data.size();
            mData.addAll(data);
            notifyItemRangeInserted(storeInsertIndex, storeCount);
        }
    }

    /**
     * The helper keeps the ad until an ad row pops it during binding. Ignored once onDestroy has
     * run.
     */
    public void addCache(NativeAd nativeAd) {
        if (mNativeListHelper != null) {
            mNativeListHelper.addLoadedCache(nativeAd);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_AD yields a data holder.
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
        // Unlike the search list, the ad view takes the parent's full width and height, with no
        // margins.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(layout);
        return new AdViewHolder(adView);
    }

    private DataViewHolder onCreateDataViewHolder(ViewGroup parent) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wall_paper_detail, parent, false);
        return new DataViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The recomputed type and the instanceof checks must agree before binding, so a mismatched
        // holder is left unbound instead of failing a cast.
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
     * Prefers the ad recorded for this position and otherwise pops one from the cache. Rendering
     * and recording both need a non-null ad and a callback, so a rebind of the same position
     * reuses its ad. Without an ad, nothing is drawn.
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
        // position indexes mData directly.
        final HpImgInfoBean itemData = mData.get(position);
        // Loads the image with a query carrying the configured width and height, with no transform
        // or placeholder.
        Glide.with(holder.imgDetail.getContext())
                .load(itemData.getImg() + "?imageView2/1/w/" + mAdWidth + "/h/" + mAdHeight + "/q/65")
                .into(holder.imgDetail);
        // Replaced on each bind, and the tap carries no item data.
        holder.imgDetail.setOnClickListener(v -> mListener.onDetailClick());
    }

    @Override
    public int getItemCount() {
        // Reports 0 once onDestroy has nulled mData.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The first page is always an image.
        if (position == 0) {
            return TYPE_DATA;
        } else {
            // canShowAd must hold first. Then either an ad already bound for the position, or an
            // ad slot with something left in the cache, makes it an ad page. An ad slot with an
            // empty cache falls back to data, and so does every position once the helper is gone.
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
     * Wraps the ATNativeAdView built in onCreateAdViewHolder, which the cast requires. Every
     * holder owns a separate renderer for the callback.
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
        private ImageView imgDetail;

        public DataViewHolder(View itemView) {
            super(itemView);
            imgDetail = itemView.findViewById(R.id.img_detail);
        }
    }


    /**
     * Ignores -1, and ignores everything after onDestroy.
     */
    public void removeAdView(int adPos) {
        if (mNativeListHelper != null) {
            if (adPos != -1) {
                mNativeListHelper.removeAdView(adPos);
            }
        }
    }

    public void onResume(int firstVisibleItem, int lastVisibleItem) {
        if (mNativeListHelper != null) {
            mNativeListHelper.onResume(firstVisibleItem, lastVisibleItem);
        }
    }

    /**
     * Passes the visible range on to the helper, and does nothing once it has been released.
     */
    public void onPause(int firstVisibleItem, int lastVisibleItem) {
        if (mNativeListHelper != null) {
            mNativeListHelper.onPause(firstVisibleItem, lastVisibleItem);
        }
    }

    /**
     * Releases the helper, clears and drops the shared list, and drops the callback. Repeated
     * calls are harmless because of the null checks.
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
        // Clears only ad holders, using their bound position, which may be -1 here, and their ad
        // view.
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
     * The host renders the ad into the supplied view using the supplied renderer.
     */
    public interface OnNativeListCallback {
        ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> adRenderer);
    }
}
