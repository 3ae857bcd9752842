/*
 * Backs a home page tab list of image rows where selected rows show native ads instead of
 * pictures. The ad interval comes from the home page banner setting, and a NativeListHelper built
 * with it decides in getItemViewType which positions become ads. Loaded ads arrive through
 * addCache and wait until an ad slot is laid out. Binding pulls either the ad already tied to that
 * position or the next cached one, renders it through OnNativeListCallback, and stores it for that
 * position. The host relays lifecycle calls with the visible range and finally calls onDestroy,
 * which releases the helper and the data list.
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

public class HomePageTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = HomePageTabAdapter.class.getSimpleName();
    private static final int TYPE_DATA = 0; //数据
    private static final int TYPE_AD = 1;   //广告

    /**
     * This is evaluated before the constructor body, so the helper created there receives it. It
     * uses the home page banner setting, or 5 when the config bean is null.
     */
    private int mShowAdInterval = (AppConfigUtils.getAppConfigTextBean() != null)
            ? AppConfigUtils.getAppConfigTextBean().getHomePageBannerAd() : 5;

    private NativeListHelper mNativeListHelper; //处理native
    private int mAdWidth;
    private int mAdHeight;

    private List<HpImgInfoBean> mData; //数据
    private OnNativeListCallback mOnNativeListCallback; //根据NativeAd渲染广告
    private OnDetailOrPreviewClickListener mListener; //点击事件

    /**
     * The data list is held by reference, so later appends and clears act on the caller's list.
     * adWidth and adHeight size ad views and also form the crop size sent with image URLs.
     */
    public HomePageTabAdapter(int adWidth, int adHeight, List<HpImgInfoBean> data, OnDetailOrPreviewClickListener listener, OnNativeListCallback callback) {
        mAdWidth = adWidth;
        mAdHeight = adHeight;
        mData = data;
        mOnNativeListCallback = callback;
        mListener = listener;
        mNativeListHelper = new NativeListHelper(mShowAdInterval);
    }

    //获取每隔几行显示广告
    public int getIntervalAd() {
        return mShowAdInterval;
    }

    //添加数据
    public void addData(List<HpImgInfoBean> data) {
        if (data != null) {
            // Sizes are taken before addAll so the notified range begins at the old end; for
            // example, 12 rows plus 6 new ones notifies positions 12 to 17.
            int curPos = mData.size();
            int addSize = data.size();
            mData.addAll(data);
            notifyItemRangeInserted(curPos, addSize);
        }
    }

    //添加广告缓存
    public void addCache(@NonNull NativeAd nativeAd) {
        // Ads only wait in the helper's pending cache here. getItemViewType turns an ad slot into
        // an ad row only while this cache has something in it.
        if (mNativeListHelper != null) {
            mNativeListHelper.addLoadedCache(nativeAd);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return onCreateAdViewHolder(parent);
        } else { //数据
            return onCreateDataViewHolder(parent);
        }
    }

    private AdViewHolder onCreateAdViewHolder(@NonNull ViewGroup parent) {
        Log.i(TAG, "onCreateAdViewHolder: 创建adView");
        // The ad row view is created in code, sized to the ad width and height, and given a 6dp
        // margin on all four sides.
        ATNativeAdView atNativeAdView = new ATNativeAdView(parent.getContext());
        Log.e("66666666", mAdWidth + "//" + mAdHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mAdWidth, mAdHeight);
        layoutParams.setMargins(Utils.dip2px(parent.getContext(), 6), Utils.dip2px(parent.getContext(), 6),
                Utils.dip2px(parent.getContext(), 6), Utils.dip2px(parent.getContext(), 6));
        atNativeAdView.setLayoutParams(layoutParams);
        return new AdViewHolder(atNativeAdView);
    }

    private DataViewHolder onCreateDataViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_tap, parent, false);
        return new DataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recalculated rather than taken from the holder. If it no longer matches the
        // holder's class, for example because the cache was drained in between, the instanceof
        // checks leave the holder unbound.
        if (getItemViewType(position) == TYPE_AD) {
            if (holder instanceof AdViewHolder) {
                Log.i(TAG, "onBindViewHolder:" + holder.toString());
                AdViewHolder adholder = (AdViewHolder) holder;
                onBindAdViewHolder(adholder, position);
            }

        } else {
            if (holder instanceof DataViewHolder) {
                DataViewHolder dataHolder = (DataViewHolder) holder;
                onBindDataViewHolder(dataHolder, position);
            }

        }
    }

    private void onBindAdViewHolder(AdViewHolder holder, int position) {
        if (mNativeListHelper != null) {
            // An ad already bound to this position takes priority so the same ad returns on
            // scroll. Otherwise the next loaded ad is popped from the pending cache.
            NativeAd nativeAd = mNativeListHelper.getNativeAd(position); //绑定过的缓存
            if (nativeAd == null) {
                nativeAd = mNativeListHelper.popNativeAdCache();  //填充一个加载后的广告
            }

            Log.i(TAG, "onBindAdViewHolder: nativeAd: " + nativeAd + ",   " + position);

            if (nativeAd != null) {
                // The position is linked to the ad only after the callback renders it. Without a
                // callback, a popped ad is not stored.
                if (mOnNativeListCallback != null) {
                    mOnNativeListCallback.onBindAdView(nativeAd, holder.mATNativeAdView, holder.nativeDemoRender);
                    mNativeListHelper.putNativeAd(position, nativeAd);
                }
            }
        }

    }

    private void onBindDataViewHolder(DataViewHolder holder, int position) {
        // Ads occupy a data row's slot instead of adding one, so the adapter position is used
        // directly as the list index.
        HpImgInfoBean bean = mData.get(position);
        //图片地址附加裁剪参数
        Glide.with(holder.imgItem.getContext())
                .load(bean.getImg() + "?imageView2/1/w/" + mAdWidth + "/h/" + mAdHeight + "/q/65")
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)).placeholder(R.drawable.ic_placeholder))
                .into(holder.imgItem);
        // The lambda keeps the bean from this bind, so the click reports that bean even if
        // positions shift later.
        holder.imgItem.setOnClickListener(v -> mListener.onDetailClick(bean));
    }

    @Override
    public int getItemCount() {
        // The count equals the data size because ads do not add rows; it is 0 after onDestroy.
        return (mData != null) ? mData.size() : 0;
    }

    /**
     * Position 0 always yields data. Elsewhere an ad is returned only if canShowAd passes and
     * either an ad is already bound there or the position is an ad slot and a loaded ad is cached.
     * Without a cached ad, an ad slot falls back to data.
     */
    @Override
    public int getItemViewType(int position) {
        //当前只有数据或者广告布局
        if (position == 0) { //第0项 不显示广告
            return TYPE_DATA;
        }

        boolean isAdPositon = false;
        //判断是否可显示广告
        if (mNativeListHelper != null && mNativeListHelper.canShowAd(position)) {
            //判断当前位置是否绑定过广告
            if (mNativeListHelper.hasBindAdCacheBy(position)) {
                Log.i(TAG, "getItemViewType: adcache " + position);
                isAdPositon = true;
            } else if (mNativeListHelper.isAd(position)) { //判断是否为广告位
                if (mNativeListHelper.hasCache()) {
                    isAdPositon = true;
                    Log.i(TAG, "getItemViewType: cache  ad, no render " + position);
                }
            }
        }

        if (isAdPositon) {
            return TYPE_AD;
        } else {
            Log.i(TAG, "getItemViewType: data " + position);
            return TYPE_DATA;
        }

    }


    //移除广告视图
    public void removeAdView(int position) {
        if (mNativeListHelper != null) {
            // -1 is RecyclerView's value for a holder with no position, so it is skipped.
            if (position != -1) {
                mNativeListHelper.removeAdView(position);
            }
        }
    }

    /**
     * The visible range from the host is passed unchanged to the helper.
     */
    public void onResume(int firstPos, int lastPos) {
        if (mNativeListHelper != null) {
            mNativeListHelper.onResume(firstPos, lastPos);
        }
    }

    public void onPause(int firstPos, int lastPos) {
        if (mNativeListHelper != null) {
            mNativeListHelper.onPause(firstPos, lastPos);
        }

    }

    /**
     * Clearing mData also empties the caller's list, since it was never copied. After this, the
     * count is 0 and the helper calls are skipped, but addData must not be called because it uses
     * mData without a null check.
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

    /**
     * Only ad holders go through the helper's clearView, using the holder's current binding
     * position, which is -1 once it is unbound.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        Log.i(TAG, "View recycled:" + holder.getBindingAdapterPosition() + "---holder:" + holder.toString());
        super.onViewRecycled(holder);
        //一定要清理
        if (mNativeListHelper != null) {
            if (holder instanceof AdViewHolder) {
                mNativeListHelper.clearView(holder.getBindingAdapterPosition(), ((AdViewHolder) holder).mATNativeAdView);
            }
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


    public static class DataViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgItem;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.img_item);
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        ATNativeAdView mATNativeAdView;
        ViewGroup mAdContainer;
        NativeDemoRender nativeDemoRender;

        AdViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view is always the ATNativeAdView created in onCreateAdViewHolder, so this
            // cast holds.
            mATNativeAdView = (ATNativeAdView) itemView;
            mAdContainer = mATNativeAdView.findViewById(R.id.ad_container);
            // A renderer is created per holder and passed with this holder's ad view each time an
            // ad is bound.
            nativeDemoRender = new NativeDemoRender(itemView.getContext());
        }
    }

    /**
     * The host implements this to draw a NativeAd into the row's ad view with the supplied
     * renderer.
     */
    public interface OnNativeListCallback {
        @NonNull
        ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> render);
    }

    /**
     * 给图片设置点击事件-预览/详情
     */
    public interface OnDetailOrPreviewClickListener {
        /**
         * This receives the bean behind the tapped image row.
         */
        void onDetailClick(HpImgInfoBean infoBean);
    }
}
