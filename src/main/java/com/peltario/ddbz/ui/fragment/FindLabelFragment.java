/*
 * Shows a two-column grid of wallpaper images for one label given as an argument, with native ads
 * from the AnyThink SDK mixed into the list, plus pull-to-refresh and load-more driven by the view
 * model. initData builds the list, adapter and scroll listener, then requests page 1. LiveData
 * observers in initViewObservable append each delivered batch and track the current index and
 * total size. The isLoadingAd flag keeps ad requests from overlapping. checkAndLoadAd either hands
 * a cached ad to the adapter or starts loadAd, and it runs on new data, at certain scroll
 * positions and after each ad impression. The adapter calls fetchAd to render ads into its rows,
 * and lifecycle calls pass the visible range to the adapter.
 */
package com.peltario.ddbz.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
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
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.common.base.BaseFragment;
import com.peltario.common.utils.Utils;
import com.peltario.ddbz.R;
import com.peltario.ddbz.adapter.FindLabelAdapter;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.databinding.FragmentFindLabelBinding;
import com.peltario.ddbz.ui.activity.MainActivity;
import com.peltario.ddbz.ui.activity.WallpaperDetailActivity;
import com.peltario.ddbz.utils.MonitorReporterUtil;
import com.peltario.ddbz.view.FindRightNoMoreDataView;
import com.peltario.ddbz.view.NoBugGridLayoutManager;
import com.peltario.ddbz.viewModel.FindLabelViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindLabelFragment extends BaseFragment<FragmentFindLabelBinding, FindLabelViewModel> implements FindLabelAdapter.OnDetailOrPreviewClickListener {

    public static final String TAG = HotRecommendFragment.class.getSimpleName();
    /**
     * Ad size in pixels, computed once in initData, given to the adapter and sent as local extras
     * with every ad request.
     */
    private int adViewWidth, adViewHeight;
    //native广告
    private ATNative mATNative;
    private RecyclerView mRecyclerView;
    /**
     * Remainder that onScrolled compares against the item position modulo the adapter's ad
     * interval to decide when to check for an ad.
     */
    private final int mCheckLoadItemInterval = 2;
    private FindLabelAdapter mAdapter;
    /**
     * isLoadingAd is set true right after makeAdRequest and cleared in both load callbacks, and it
     * blocks checkAndLoadAd and the scroll trigger meanwhile.
     */
    private boolean isLoadSuccessful, isLoadingAd;
    /**
     * These stay -1 until the first onScrolled call; they bound the dislike search in renderAd and
     * are passed to the adapter on pause and resume.
     */
    private int firstCompletelyVisibleItemPosition = -1, lastCompletelyVisibleItemPosition = -1;
    private String label;
    /**
     * Mirrors of the view model's current index and total size, kept only to be forwarded to the
     * detail page.
     */
    private int pIndex, pSize;
    /**
     * One list instance serves as the adapter's backing list and is also sent whole to the detail
     * page.
     */
    private List<HpImgInfoBean> mHpImgInfoBeanList;
    public MainActivity mainActivity;

    private String placementId;

    /**
     * The label is stored under "data" and read back in initData.
     */
    public static FindLabelFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("data", data);
        FindLabelFragment fragment = new FindLabelFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initParam() {
        super.initParam();
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_find_label;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public FindLabelViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The view model is scoped to this fragment, so it is kept across configuration changes of
        // the fragment.
        return ViewModelProviders.of(this, factory).get(FindLabelViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //获取当前的下标
        viewModel.mCurIndex.observe(this, index -> {
            pIndex = index;
        });

        //获取总个数
        viewModel.mTotalSize.observe(this, size -> {
            pSize = size;
        });

        //获取数据列表
        viewModel.mDataList.observe(this, hpImgInfoBeans -> {
            // An ad check runs before each non-null batch is appended, so a cached ad can be
            // handed to the adapter alongside new rows.
            if (hpImgInfoBeans != null) {
                checkAndLoadAd();
                mAdapter.addData(hpImgInfoBeans);
            } else {
                // A null list empties the backing list that is shared with the adapter and passed
                // to the detail page, and the rows shown from it.
                mHpImgInfoBeanList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

        //开始刷新时恢复加载更多
        viewModel.uc.startRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // A new refresh restores the ball-pulse footer, replacing any no-more-data footer
                // set by the isEnableLoadmore observer.
                binding.twinklingRefreshLayout.setBottomView(new BallPulseView(mainActivity));
                binding.twinklingRefreshLayout.setEnableLoadmore(true);
            }
        });

        //刷新完成
        viewModel.uc.finishRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.twinklingRefreshLayout.finishRefreshing();
            }
        });

        //加载更多完成
        viewModel.uc.finishLoadmore.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();
            }
        });

        //是否可以加载更多
        viewModel.uc.isEnableLoadmore.observe(this, isEnableLoadmore -> {
            // When load-more is turned off, the footer is swapped for the no-more-data view; a
            // later startRefreshing swaps it back.
            binding.twinklingRefreshLayout.setEnableLoadmore(isEnableLoadmore);
            if (!isEnableLoadmore) {
                //没有更多数据时显示底部提示
                binding.twinklingRefreshLayout.setBottomView(new FindRightNoMoreDataView(mainActivity));
            }
        });
    }

    @Override
    public void initData() {
        // The list must exist before the adapter is built below, because the adapter receives this
        // same instance.
        mHpImgInfoBeanList = new ArrayList<>();
        // Without an "others_banner" position, placementId stays null and loadAd returns at once,
        // so this screen then shows no ads.
        if (AdvertUtils.getAdvertPositionBean("others_banner") != null)
            placementId = AdvertUtils.getAdvertPositionBean("others_banner").getPlacementId();
        Display disp = getActivity().getWindowManager().getDefaultDisplay();
        // Screen width minus 44dp of margins, halved for two columns: if 44dp is 132px on a
        // 1080px-wide screen, each ad is (1080-132)/2 = 474px wide.
        adViewWidth = (disp.getWidth() - Utils.dip2px(mainActivity, 44)) / 2;
        adViewHeight = Utils.dip2px(mainActivity, 238);
        mRecyclerView = binding.recyclerView;
        // mAdapter is still null here, so a cached ad would be dropped by addLoadedCache; on first
        // entry mATNative is null, so this only starts loadAd.
        checkAndLoadAd();
        NoBugGridLayoutManager layoutManager = new NoBugGridLayoutManager(mainActivity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter renders ad rows through this callback, which passes straight into fetchAd.
        mAdapter = new FindLabelAdapter(adViewWidth, adViewHeight, mHpImgInfoBeanList, this, new FindLabelAdapter.OnNativeListCallback() {
            @Override
            public ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView convertView, ATNativeAdRenderer<? extends CustomNativeAd> render) {
                return fetchAd(nativeAd, convertView, render);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is recorded before the loading check so it stays current even
                // while an ad request is pending.
                firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (isLoadingAd) {
                    return;
                }
                //可见项序号对广告间隔取余等于检测值时，预加载广告
                if (lastCompletelyVisibleItemPosition % mAdapter.getIntervalAd() == mCheckLoadItemInterval
                        || layoutManager.findFirstVisibleItemPosition() % mAdapter.getIntervalAd() == mCheckLoadItemInterval) {
                    checkAndLoadAd();
                }
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "data" key yields an empty string rather than null.
            label = bundle.getString("data", "");
        }
        binding.twinklingRefreshLayout.setBottomView(new BallPulseView(mainActivity));
        binding.twinklingRefreshLayout.setEnableLoadmore(true);

        // The label "精选" requests the library with an empty label and the third flag true; every
        // other label is passed through with that flag false.
        if (label.equals("精选")) {
            Log.e("精选", "精选");
            viewModel.getWallpaperLibraryList(1, "", true, false);
        } else {
            Log.e("非精选", "非精选");
            viewModel.getWallpaperLibraryList(1, label, false, false);
        }
    }


    /**
     * 有缓存的广告则加入适配器，否则加载广告
     */
    public void checkAndLoadAd() {
        // No new request and no cache hand-off while a load is in flight.
        if (isLoadingAd) return;
        if (mATNative == null) {
            Log.e(TAG, "checkAndLoadAd: no ad obj, need to load ad");
            loadAd();
        } else {
            // getNativeAd returns a loaded ad waiting in the SDK cache, or null when none is
            // ready.
            NativeAd nativeAd = mATNative.getNativeAd();
            if (nativeAd == null) {
                Log.e(TAG, "checkAndLoadAd: no cache, need to load ad");
                loadAd();
            } else {
                addLoadedCache(nativeAd);
                Log.e(TAG, "checkAndLoadAd:  has cache");
            }
        }
    }

    private void loadAd() {
        // An empty or null placement id leaves mATNative null, so every later checkAndLoadAd comes
        // back here.
        if (TextUtils.isEmpty(placementId)) return;
        // The ATNative object is created once and reused for later requests; its listener reads
        // the ad back from mATNative.
        if (mATNative == null) {
            mATNative = new ATNative(mainActivity, placementId, new ATNativeNetworkListener() {

                @Override
                public void onNativeAdLoaded() {
                    // Clearing the flag first lets the impression callback of the newly added ad
                    // start the next request.
                    isLoadingAd = false;
                    Log.i(TAG, "native ad onNativeAdLoaded------------- ");
                    NativeAd nativeAd = mATNative.getNativeAd();
                    addLoadedCache(nativeAd);
                    // isLoadSuccessful only goes from false to true and is never reset.
                    if (!isLoadSuccessful) {
                        isLoadSuccessful = true;
                    }

                    MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse",
                            "others_banner", placementId, true, null);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    // A failure only clears the flag; the next checkAndLoadAd finds no cached ad
                    // and calls loadAd again.
                    isLoadingAd = false;
                    MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse",
                            "others_banner", placementId, false, adError);
                    Log.e(TAG, "native ad onNativeAdLoadFail------------- " + adError.getFullErrorInfo());
                }
            });
        }
        // The ad size is sent as local extras before every request, not only when the object is
        // created.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        mATNative.setLocalExtra(localMap);
        mATNative.makeAdRequest();
        // The flag is set after the request call and reported as an "AdRequest" event.
        isLoadingAd = true;
        MonitorReporterUtil.trackRequestAndResponseEvent("AdRequest",
                "others_banner", placementId, false, null);
        Log.i(TAG, "native ad start to load ad------------- ");
    }

    private void addLoadedCache(NativeAd nativeAd) {
        // The adapter is null before initData assigns it and after onDestroy, so late load
        // callbacks are ignored.
        if (mATNative == null || mAdapter == null || nativeAd == null) return;
        mAdapter.addCache(nativeAd);
    }


    /**
     * 将广告渲染至view
     */
    private ATNativeAdView fetchAd(NativeAd nativeAd, ATNativeAdView
            convertView, ATNativeAdRenderer<? extends CustomNativeAd> render) {
        // A null ad yields a null view for the adapter.
        if (nativeAd != null) {
            Log.i(TAG, "fetchAd: startRenderAd");
            renderAd(nativeAd, convertView, render);
            return convertView;
        } else {
            return null;
        }
    }

    private void renderAd(NativeAd nativeAd, ATNativeAdView convertView, ATNativeAdRenderer<? extends CustomNativeAd> render) {
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                Log.i(TAG, "native ad onAdImpressed--------\n" + entity.toString());
                // Each impression is reported and then starts checkAndLoadAd, so a fresh ad is
                // requested or handed over as soon as one is shown.
                MonitorReporterUtil.trackShowAndClickEvent("AdShow", "others_banner", false, entity, false);
                //每次展示后尝试加载下一条广告
                checkAndLoadAd();
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                Log.i(TAG, "native ad onAdClicked--------\n" + entity.toString());
                MonitorReporterUtil.trackShowAndClickEvent("AdClick", "others_banner", false, entity, false);
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo entity, boolean isSuccess) {
                MonitorReporterUtil.trackShowAndClickEvent("DeeplinkCallback", "others_banner", false, entity, isSuccess);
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
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
                //在可见范围内找到该广告所在位置并移除
                for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null && viewHolder.itemView instanceof ATNativeAdView && convertView == viewHolder.itemView) {
                        Log.i(TAG, "onAdCloseButtonClick: remove " + i);
                        mAdapter.removeAdView(i);
                        break;
                    }
                }
            }
        });
        // Exceptions from renderAdView or prepare are printed and swallowed instead of propagated
        // to the adapter.
        try {
            Log.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdView(convertView, render);
            nativeAd.prepare(convertView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {
                //在可见范围内找到该广告所在位置并移除
                for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null && viewHolder.itemView instanceof ATNativeAdView && convertView == viewHolder.itemView) {
                        Log.i(TAG, "onAdCloseButtonClick: remove " + i);
                        mAdapter.removeAdView(i);
                        break;
                    }
                }
            }
        });
        try {
            Log.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdView(convertView, render);
            nativeAd.prepare(convertView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 去详情
     */
    @Override
    public void onDetailClick(HpImgInfoBean entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        // The cast holds because the list is an ArrayList; the detail page gets the full list
        // shown here together with the paging index and total.
        bundle.putSerializable("list", (Serializable) mHpImgInfoBeanList);
        bundle.putString("label", label);
        bundle.putInt("curIndex", pIndex);
        bundle.putInt("totalSize", pSize);

        startActivity(WallpaperDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        // The adapter is released and detached first, so later ad callbacks see a null adapter and
        // return early in addLoadedCache.
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdapter != null) {
            // The adapter receives the last recorded fully visible range, which is -1 to -1 if the
            // list was never scrolled.
            mAdapter.onPause(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdapter != null) {
            // Resume passes the same recorded range as pause, which is not updated until the list
            // scrolls again.
            mAdapter.onResume(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
        }
        super.onResume();
    }
}
