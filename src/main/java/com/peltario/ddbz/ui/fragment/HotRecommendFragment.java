/*
 * Shows a paged two-column grid of wallpaper entries with native ads mixed in, and opens a detail
 * screen when an entry is tapped. initData sizes the ad slots, builds the grid and its scroll
 * listener, and asks the view model for page 1. initViewObservable copies the current page, the
 * total pages and each delivered page back into fields and the adapter. Ads go through
 * checkAndLoadAd, which hands a cached ad to the adapter or starts a request, with isLoadingAd
 * blocking overlapping requests. The adapter calls back into fetchAd to render a cached ad into
 * its ad view, and the scroll positions saved by the listener are reused by the close handler and
 * the pause and resume hooks.
 */
package com.peltario.ddbz.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.common.base.BaseFragment;
import com.peltario.common.utils.Utils;
import com.peltario.ddbz.R;
import com.peltario.ddbz.adapter.HomePageTabAdapter;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.databinding.FragmentHotRecommendBinding;
import com.peltario.ddbz.ui.activity.MainActivity;
import com.peltario.ddbz.ui.activity.WallpaperDetailActivity;
import com.peltario.ddbz.utils.MonitorReporterUtil;
import com.peltario.ddbz.view.NoBugGridLayoutManager;
import com.peltario.ddbz.viewModel.HotRecommendViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门推荐
 */
public class HotRecommendFragment extends BaseFragment<FragmentHotRecommendBinding, HotRecommendViewModel> implements HomePageTabAdapter.OnDetailOrPreviewClickListener {

    public static final String TAG = HotRecommendFragment.class.getSimpleName();

    /**
     * Set in initParam from the host activity and used as the Context for dp conversion, the grid
     * layout manager and the ad object.
     */
    public MainActivity mainActivity;

    private RecyclerView mRecyclerView;

    /**
     * The adapter gets this same list, onDetailClick serializes it into the detail bundle, and a
     * null emission from the view model empties it.
     */
    private List<HpImgInfoBean> mHpImgInfoBeanList;

    //数据页数
    private int pIndex, pSize;

    private HomePageTabAdapter mAdapter;

    //广告宽高
    private int adViewWidth, adViewHeight;

    //广告
    private ATNative mATNative;
    /**
     * Stays null when no "home_banner" position bean exists, and then loadAd returns at once, so
     * no ad is ever requested.
     */
    private String placementId;
    /**
     * The offset inside each ad interval at which scrolling asks for an ad.
     */
    private final int mCheckLoadItemInterval = 2;
    /**
     * Both stay -1 until the first onScrolled call, and each scroll event refreshes them.
     */
    private int firstCompletelyVisibleItemPosition = -1;
    private int lastCompletelyVisibleItemPosition = -1;
    private boolean isLoadSuccessful;
    /**
     * True from makeAdRequest until one of the two load callbacks runs; while it is true,
     * checkAndLoadAd returns at once, so at most one request is in flight.
     */
    private boolean isLoadingAd;


    public static HotRecommendFragment newInstance() {
        return new HotRecommendFragment();
    }


    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_hot_recommend;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Assumes the host is a MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity)getActivity();
    }

    @Override
    public void initData() {
        mHpImgInfoBeanList = new ArrayList<>();

        // The placement id is read only when the position bean exists; otherwise it stays null.
        if (AdvertUtils.getAdvertPositionBean("home_banner") != null){
            placementId = AdvertUtils.getAdvertPositionBean("home_banner").getPlacementId();
        }

        // Each ad slot is half the screen width left after removing 44dp. For example, if 44dp is
        // 132px on a 1080px-wide screen, the slot is (1080 - 132) / 2 = 474px.
        adViewWidth = (getActivity().getWindowManager().getDefaultDisplay().getWidth() - Utils.dip2px(mainActivity, 44)) / 2;
        adViewHeight = Utils.dip2px(mainActivity, 238);

        Log.e("adViewWidth", adViewWidth + "");
        Log.e("adViewHeight", adViewHeight + "");

        mRecyclerView = binding.recyclerView;

        // mATNative is still null here, so this call goes on to loadAd and starts the first
        // request. The ad arrives later through onNativeAdLoaded, after the adapter exists.
        checkAndLoadAd();

        final NoBugGridLayoutManager layoutManager = new NoBugGridLayoutManager(mainActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);

        // The lambda lets the adapter ask this fragment to render a cached ad into the ad view the
        // adapter supplies.
        mAdapter = new HomePageTabAdapter(adViewWidth, adViewHeight, mHpImgInfoBeanList, this,
                (nativeAd, atNativeAdView, atNativeAdRenderer) -> fetchAd(nativeAd, atNativeAdView, atNativeAdRenderer));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // pIndex and pSize come from the view model observers; once the page index passes
                // the total, scrolling loads neither pages nor ads.
                if (pIndex > pSize) {
                    return;
                }
                // Reaching the last fully visible item tops up the ad cache and requests page
                // pIndex from the view model.
                if (lastCompletelyVisibleItemPosition + 1 == mAdapter.getItemCount()) {
                    checkAndLoadAd();
                    viewModel.getWallpaperLibraryList(pIndex);
                }

                if (isLoadingAd) {
                    return;
                }

                // Triggers when a visible position falls on offset mCheckLoadItemInterval within the
                // adapter's ad interval, so an ad is ready before its slot scrolls in.
                if (lastCompletelyVisibleItemPosition % mAdapter.getIntervalAd() == mCheckLoadItemInterval
                        || layoutManager.findFirstVisibleItemPosition() % mAdapter.getIntervalAd() == mCheckLoadItemInterval) {
                    // For example, if getIntervalAd returns 5, this fires at positions 2, 7, 12
                    // and so on.
                    checkAndLoadAd();
                }
            }
        });

        // Paging starts at page 1; later requests use pIndex as updated by the mCurIndex observer.
        viewModel.getWallpaperLibraryList(1);
    }

    @Override
    public HotRecommendViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(HotRecommendViewModel.class);
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //观察者
        //更新当前页数,及总页数
        viewModel.mCurIndex.observe(this, curIdx -> {
            // Read by the scroll listener to decide on the next page, and passed to the detail
            // screen.
            pIndex = curIdx;
        });

        viewModel.mTotalSize.observe(this, totalSize -> {
            pSize = totalSize;
        });

        viewModel.mDataList.observe(this, dataList -> {
            if (dataList != null) {
                // The ad cache is topped up before the new page reaches the adapter.
                checkAndLoadAd();
                mAdapter.addData(dataList);
            } else {
                // A null emission only empties the shared list; the adapter is not told.
                mHpImgInfoBeanList.clear();
            }
        });

    }


    /**
     * Checks run in this order: a request in flight means nothing happens; no ad object means
     * create one and request; a cached ad goes to the adapter; otherwise a new request starts.
     */
    public void checkAndLoadAd() {
        if (isLoadingAd) {
            return;
        }
        if (mATNative == null) {
            Log.e(TAG, "checkAndLoadAd: no ad obj, need to load ad");
            loadAd();
            return;
        }
        // Null here means the SDK has no ready ad for this placement.
        NativeAd nativeAd = mATNative.getNativeAd();
        if (nativeAd == null) {
            Log.e(TAG, "checkAndLoadAd: no cache, need to load ad");
            loadAd();
        } else {
            addLoadedCache(nativeAd);
            Log.e(TAG, "checkAndLoadAd:  has cache");
        }
    }

    private void loadAd() {
        // Without a placement id, no ad object is built and no request is made.
        if (TextUtils.isEmpty(placementId))
            return;

        // The load listener is attached only when the object is first built; later calls reuse the
        // object and just issue another request.
        if (mATNative == null) {
            mATNative = new ATNative(mainActivity, placementId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // The flag is cleared before the ad is handed over, so the next checkAndLoadAd
                    // call can request again.
                    isLoadingAd = false;
                    Log.i(TAG, "native ad onNativeAdLoaded------------- ");
                    NativeAd nativeAd = mATNative.getNativeAd();
                    addLoadedCache(nativeAd);

                    if (!isLoadSuccessful) {
                        isLoadSuccessful = true;
                    }
                    MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse", "home_banner", placementId, true, null);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    isLoadingAd = false;
                    MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse", "home_banner", placementId, false, adError);
                    Log.e(TAG, "native ad onNativeAdLoadFail------------- " + adError.getFullErrorInfo());
                }
            });
        }
        // The slot size computed in initData is set as local extras on every request, before
        // makeAdRequest.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

        mATNative.setLocalExtra(localMap);
        mATNative.makeAdRequest();
        // The flag is set only after the request call, and either load callback clears it.
        isLoadingAd = true;
        // The request event is logged with the success flag false and no error.
        MonitorReporterUtil.trackRequestAndResponseEvent("AdRequest", "home_banner", placementId, false, null);
        Log.i(TAG, "native ad start to load ad------------- ");
    }

    private void addLoadedCache(NativeAd nativeAd) {
        // If the object, the adapter or the ad is null, the ad is dropped and not cached.
        if (mATNative != null && mAdapter != null && nativeAd != null) {
            mAdapter.addCache(nativeAd);
        }
    }

    /**
     * Returns the same view after rendering it, or null when the adapter has no ad to give, so the
     * adapter can tell whether a slot was filled.
     */
    private ATNativeAdView fetchAd(NativeAd nativeAd, ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> atNativeAdRenderer) {
        if (nativeAd != null) {
            Log.i(TAG, "fetchAd: startRenderAd");
            renderAd(nativeAd, atNativeAdView, atNativeAdRenderer);
            return atNativeAdView;
        }
        return null;
    }

    private void renderAd(NativeAd nativeAd, final ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> atNativeAdRenderer) {
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                //广告展示回调
                Log.i(TAG, "native ad onAdImpressed--------" + "\n" + entity.toString());
                MonitorReporterUtil.trackShowAndClickEvent("AdShow", "home_banner", false, entity, false);
                // Each impression triggers a fetch of the next ad right away, so the adapter keeps
                // a cached ad ready.
                checkAndLoadAd();
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                Log.i(TAG, "native ad onAdClicked--------" + "\n" + entity.toString());
                MonitorReporterUtil.trackShowAndClickEvent("AdClick", "home_banner", false, entity, false);
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {

                MonitorReporterUtil.trackShowAndClickEvent("DeeplinkCallback", "home_banner", false, entity, isSuccess);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                Log.i(TAG, "native ad onAdVideoProgress--------:" + progress);
            }
        });
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                // Scans the fully visible positions, the last one included, for the ad's view.
                for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                    // Only a holder whose item view is this exact ad view matches; the first match
                    // is removed and the loop ends.
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (viewHolder != null &&
                            viewHolder.itemView instanceof ATNativeAdView &&
                            atNativeAdView == viewHolder.itemView) {
                        Log.i(TAG, "onAdCloseButtonClick: remove " + i);
                        mAdapter.removeAdView(i);
                        break;
                    }
                }

            }
        });

        // Render and prepare failures are printed and swallowed, so a faulty ad does not crash
        // binding.
        try {
            Log.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdView(atNativeAdView, atNativeAdRenderer);
            nativeAd.prepare(atNativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);

                    if (viewHolder != null &&
                            viewHolder.itemView instanceof ATNativeAdView &&
                            atNativeAdView == viewHolder.itemView) {
                        Log.i(TAG, "onAdCloseButtonClick: remove " + i);
                        mAdapter.removeAdView(i);
                        break;
                    }
                }

            }
        });

        try {
            Log.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdView(atNativeAdView, atNativeAdRenderer);
            nativeAd.prepare(atNativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDetailClick(HpImgInfoBean model) {
        //打开详情
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", model);
        // The detail screen gets the tapped entry, the whole loaded list, the "Hot" label and both
        // page counters, so it can go on paging from where the grid is.
        bundle.putSerializable("list", (Serializable) mHpImgInfoBeanList);
        bundle.putString("label", "Hot");


        bundle.putInt("curIndex", pIndex);
        bundle.putInt("totalSize", pSize);
        startActivity(WallpaperDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        // The adapter is released and detached before super.onDestroy, so the RecyclerView no
        // longer holds it.
        if (mAdapter != null){
            mAdapter.onDestroy();
            mAdapter = null;
        }

        if (mRecyclerView != null){
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Passes the last saved fully visible range, which is -1 to -1 if the grid never scrolled.
        if (mAdapter != null)
            mAdapter.onPause(firstCompletelyVisibleItemPosition , lastCompletelyVisibleItemPosition);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdapter != null)
            mAdapter.onResume(firstCompletelyVisibleItemPosition , lastCompletelyVisibleItemPosition);
        super.onResume();
    }
}
