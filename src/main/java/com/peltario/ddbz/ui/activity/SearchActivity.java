/*
 * Search screen that shows up to six recent searches and six randomly drawn hot terms as tappable
 * labels, and lists wallpaper items in a two-column grid with native ads mixed in. A typed or
 * tapped term is saved to history, then one that matches a hot term is returned to the caller
 * under the extra "type" and the screen finishes; any other term refreshes the history and shows
 * the no-content panel instead. History lives in SearchHistoryUtils under fixed-width timestamp
 * keys, so sorting the keys sorts by time. Ads come from one lazily built ATNative whose loaded
 * ads are handed to the adapter, and isLoadingAd keeps at most one request in flight.
 */
package com.peltario.ddbz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.lxj.xpopup.XPopup;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.common.base.BaseActivity;
import com.peltario.common.utils.SearchHistoryUtils;
import com.peltario.common.utils.Utils;
import com.peltario.ddbz.R;
import com.peltario.ddbz.adapter.SearchAdapter;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.databinding.ActivitySearchBinding;
import com.peltario.ddbz.ui.dialog.ConfirmDelSearchHistoryPop;
import com.peltario.ddbz.utils.MonitorReporterUtil;
import com.peltario.ddbz.view.FindRightNoMoreDataView;
import com.peltario.ddbz.view.FlowLayout;
import com.peltario.ddbz.viewModel.SearchViewModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * description ：搜索页面
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> implements SearchAdapter.OnDetailOrPreviewClickListener {
    public static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Caps the history labels shown, the number of hot terms drawn and the records kept after the
     * trim in onDestroy.
     */
    private static final int HISTORY_MAX = 6;
    private SearchAdapter mAdapter;
    /**
     * Same list the adapter is built with, so rows it adds land here; onDetailClick passes it
     * whole to the detail screen.
     */
    private List<HpImgInfoBean> mHpImgInfoBeanList;
    private TwinklingRefreshLayout mTwinklingRefreshLayout;
    /**
     * Ad size in pixels: width is half of the screen width less 44dp, e.g. on a 1080px screen
     * where 44dp converts to 132px it is (1080 - 132) / 2 = 474.
     */
    private int adViewWidth;
    private int adViewHeight;
    /**
     * Its 17-digit fixed-width pattern makes history keys whose string order matches time order,
     * which the key sorting relies on.
     */
    private SimpleDateFormat mFormat;
    private List<String> mHistoryResults;
    private RecyclerView mRecyclerView;
    private FlowLayout mHistoryFlow;
    private FlowLayout mHotFlow;
    /**
     * Copies of the view model's current index and total size, kept only to forward to the detail
     * screen.
     */
    private int pIndex;
    private int pSize;
    private ATNative mATNative;
    /**
     * Compared with the last fully visible position modulo the adapter's ad interval in
     * onScrolled.
     */
    private final int mCheckLoadItemInterval = 2;
    /**
     * Stays empty when no "others_banner" position exists, and loadAd then never requests.
     */
    private String placementId = "";
    private boolean isLoadSuccessful;
    /**
     * True from makeAdRequest until either load callback runs; checkAndLoadAd and the scroll
     * handler return early while it is set.
     */
    private boolean isLoadingAd;
    /**
     * Both stay -1 until the first scroll event, and that range is handed to the dislike handler
     * and to the adapter on pause and resume.
     */
    private int firstCompletelyVisibleItemPosition = -1;
    private int lastCompletelyVisibleItemPosition = -1;

    @Override
    public void initParam() {
        super.initParam();
        // Without a position bean placementId keeps its empty default, which turns ad loading off
        // for this screen.
        if (AdvertUtils.getAdvertPositionBean("others_banner") != null) {
            placementId = AdvertUtils.getAdvertPositionBean("others_banner").getPlacementId();
        }
    }

    @Override
    public void initData() {
        super.initData();
        mHistoryFlow = binding.historyFlow;
        mHotFlow = binding.hotFlow;
        mHpImgInfoBeanList = new ArrayList<>();
        // Adapter and ad requests both use these sizes, so they are set before either is created.
        adViewWidth = (getResources().getDisplayMetrics().widthPixels - Utils.dip2px(this, 44)) / 2;
        adViewHeight = Utils.dip2px(this, 238);
        // Runs before mAdapter exists; on first entry mATNative is null so this only starts a
        // request, and addLoadedCache would drop any ad while mAdapter is null.
        checkAndLoadAd();
        mTwinklingRefreshLayout = binding.twinklingRefreshLayout;
        mRecyclerView = binding.recyclerView;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter calls back into fetchAd whenever it binds an ad row, so rendering and ad
        // listeners stay in this activity.
        mAdapter = new SearchAdapter(adViewWidth, adViewHeight, mHpImgInfoBeanList, this, new SearchAdapter.OnNativeListCallback() {
            @Override
            public ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView currentView, ATNativeAdRenderer<? extends CustomNativeAd> nativeAdRenderer) {
                return fetchAd(nativeAd, currentView, nativeAdRenderer);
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
                // Positions are recorded on every scroll, even while an ad is loading, because the
                // dislike handler and lifecycle calls read them.
                firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (isLoadingAd) {
                    return;
                }
                if (lastCompletelyVisibleItemPosition % mAdapter.getIntervalAd() != mCheckLoadItemInterval) {
                    int firstIndex = layoutManager.findFirstVisibleItemPosition() % mAdapter.getIntervalAd();
                }
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a search; returning false leaves the
                // event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    editSearch();

                }
                return false;
            }
        });
        // Must exist before any label tap or search, since saveSearchHistory builds keys with it.
        mFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        //历史记录
        mHistoryResults = new ArrayList<>();
        // Fills mHistoryResults first so the flow layout is built from the newest records.
        queryHistoryMemory();
        setHistoryFlowLayout(mHistoryResults);

        // 随机热门搜索
        randomHotData();
        // Asks for page 1; rows arrive through the mDataList observer, which also checks for an
        // ad.
        viewModel.getWallpaperLibraryList(1, false);

    }

    private void randomHotData() {
        // Copied so the removals below shrink only the local list; hotList is filled by its
        // instance initializer during construction, before initData runs.
        List<String> list = new ArrayList<String>(hotList);

        List<String> randomData = new ArrayList<>();
        for (int i = HISTORY_MAX; i >= 1; i--) {
            Random r = new Random();
            // nextInt needs a positive bound, and the list shrinks by one each pass, so hotList
            // must hold at least HISTORY_MAX entries. The index falls in [0, size - 1].
            int index = r.nextInt(list.size());
            randomData.add(list.get(index));
            //减去已选出的成员
            list.remove(index);

        }
        for (String i : randomData) {
            System.out.println(i);
        }
        setHotFlowLayout(randomData);
    }

    //控制搜索
    private void editSearch() {
        // Empty text or text with a leading space clears the box and shows a toast; trailing
        // spaces are not checked, so "动漫 " passes here but fails the exact hotList match.
        if (!TextUtils.isEmpty(binding.etSearch.getText()) && !binding.etSearch.getText().toString().startsWith(" ")) {
            // Saved before the branch so both outcomes record the term.
            saveSearchHistory(binding.etSearch.getText().toString());
            // Exact match only, e.g. "动漫" returns it to the caller and finishes, while "动漫画" goes
            // to the no-content branch.
            if (hotList.contains(binding.etSearch.getText().toString())) {
                binding.llSearch.setVisibility(View.VISIBLE);
                binding.llSearchNoContent.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.putExtra("type", binding.etSearch.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Reloaded because the save above may have added or moved this term.
                queryHistoryMemory();
                setHistoryFlowLayout(mHistoryResults);
                binding.llSearch.setVisibility(View.GONE);
                binding.llSearchNoContent.setVisibility(View.VISIBLE);
            }
        } else {
            binding.etSearch.setText("");
            Toast.makeText(SearchActivity.this, "请输入想搜的词", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The view model only signals the request; the confirm dialog decides whether history is
        // cleared.
        viewModel.searchHistoryDelCallBack.observe(this, v -> deleteHistory());
        viewModel.mCurIndex.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                pIndex = integer;
            }
        });
        viewModel.mTotalSize.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                pSize = integer;
            }
        });
        // A null list clears the backing list and the shown rows. Otherwise the page is appended
        // through the adapter to mHpImgInfoBeanList, the list it shares and onDetailClick passes
        // on, and a cached ad is offered to the adapter or a new one is requested.
        viewModel.mDataList.observe(this, list -> {
            if (list != null) {
                checkAndLoadAd();
                mAdapter.addData(list);
            } else {
                mHpImgInfoBeanList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

        viewModel.uc.startRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Puts the ball footer back, since isEnableLoadmore(false) may have swapped in the
                // no-more-data footer.
                binding.twinklingRefreshLayout.setBottomView(new BallPulseView(SearchActivity.this));
                binding.twinklingRefreshLayout.setEnableLoadmore(true);
            }
        });
        viewModel.uc.finishRefreshing.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.twinklingRefreshLayout.finishRefreshing();
            }
        });
        viewModel.uc.finishLoadmore.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                binding.twinklingRefreshLayout.finishLoadmore();
            }
        });
        // When paging ends the footer becomes FindRightNoMoreDataView until the next refresh start
        // restores the ball footer.
        viewModel.uc.isEnableLoadmore.observe(this, enable -> {
            binding.twinklingRefreshLayout.setEnableLoadmore(enable);
            if (!enable) {
                binding.twinklingRefreshLayout.setBottomView(new FindRightNoMoreDataView(this));
            }
        });
    }

    @Override
    public SearchViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(SearchViewModel.class);
    }

    //查询历史
    private void queryHistoryMemory() {
        // Panel is hidden first and shown again only when at least one record exists.
        mHistoryResults.clear();
        binding.llHistory.setVisibility(View.GONE);
        Map<String, String> map = (Map<String, String>) SearchHistoryUtils.getAll(this);
        Object[] historyKeys = map.keySet().toArray();
        // Keys are timestamps, so ascending order is oldest first and the loop below reads from
        // the end.
        Arrays.sort(historyKeys);
        int itemCount = historyKeys.length;
        if (itemCount > 0) {
            binding.llHistory.setVisibility(View.VISIBLE);
        }
        // 取最新的若干条记录
        int querySize = itemCount > HISTORY_MAX ? HISTORY_MAX : itemCount;
        // With 8 keys querySize is 6 and i = 1..6 reads indexes 7 down to 2, newest first.
        for (int i = 1; i <= querySize; i++) {
            mHistoryResults.add(map.get(historyKeys[itemCount - i]));
        }
    }

    //历史搜索
    private void setHistoryFlowLayout(List<String> data) {
        // Old labels are cleared so repeated calls rebuild rather than append.
        mHistoryFlow.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.search_label_tv, mHistoryFlow, false);
            tv.setText(data.get(i));
            // Captured as a final copy so the click handler uses the label's text as set here.
            final String str = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap counts as a new search, moving the term to the newest slot before the
                    // branch.
                    saveSearchHistory(str);
                    if (hotList.contains(str)) {
                        binding.llSearch.setVisibility(View.VISIBLE);
                        binding.llSearchNoContent.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("type", tv.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // This branch rebuilds the flow, replacing the label that was just tapped.
                        queryHistoryMemory();
                        setHistoryFlowLayout(mHistoryResults);
                        binding.llSearch.setVisibility(View.GONE);
                        binding.llSearchNoContent.setVisibility(View.VISIBLE);
                    }
                }
            });
            mHistoryFlow.addView(tv);
        }
    }

    // 热门搜索
    private List<String> hotList = new ArrayList<String>() {
        {
            add("精选");
            add("美女");
            add("动漫");
            add("欧美");
            add("体育");
            add("影视");
            add("美食");
            add("爱情");
            add("风景");
            add("动物");
            add("明星");
            add("星空");
            add("旅游");
            add("建筑");
            add("文字");
            add("唯美");
        }
    };

    private void setHotFlowLayout(List<String> data) {
        // Labels are rebuilt from data each call; randomHotData passes terms drawn from hotList.
        mHotFlow.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.search_label_tv, mHotFlow, false);
            tv.setText(data.get(i));
            final String str = tv.getText().toString();
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded in history first, so hot terms also show up in recent searches.
                    saveSearchHistory(str);
                    if (hotList.contains(str)) {
                        Intent intent = new Intent();
                        intent.putExtra("type", tv.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        binding.llSearch.setVisibility(View.GONE);
                        binding.llSearchNoContent.setVisibility(View.VISIBLE);
                    }
                }
            });
            mHotFlow.addView(tv);
        }
    }

    //保存搜索记录
    private void saveSearchHistory(String text) {
        // Every record already holding this text is removed, so a repeated term ends up once,
        // under the newest key, e.g. "星空" saved earlier is dropped and re-added with the current
        // time.
        Map<String, String> map = (Map<String, String>) SearchHistoryUtils.getAll(this);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> mEntry = iterator.next();
            String key = mEntry.getKey();
            String s = mEntry.getValue();
            if (text.equals(s)) {
                SearchHistoryUtils.remove(this, key);
            }
        }
        // The key is the current time to the millisecond, which is what makes key order match save
        // order.
        SearchHistoryUtils.put(this, mFormat.format(new Date()), text);

    }

    private void deleteHistory() {
        ConfirmDelSearchHistoryPop dialog = new ConfirmDelSearchHistoryPop(this);
        dialog.setOnDelClickListener(() -> clearSearchHistory());
        // Tapping outside does not dismiss, so the dialog's delete button is the only path to
        // clearing.
        new XPopup.Builder(this).dismissOnTouchOutside(false).asCustom(dialog).show();
    }

    //清除历史
    private void clearSearchHistory() {
        // Clears storage first, then the in-memory list and the flow, so the panel shows nothing.
        SearchHistoryUtils.clear(this);
        if (mHistoryResults == null) {
            mHistoryResults = new ArrayList<>();
        } else
            mHistoryResults.clear();

        binding.llHistory.setVisibility(View.GONE);
        setHistoryFlowLayout(mHistoryResults);
    }

    /**
     * Keeps only the newest HISTORY_MAX records; while the screen is open storage may hold more,
     * but queryHistoryMemory shows at most six.
     */
    private void delMoreSearchHistory() {
        Map<String, String> map = (Map<String, String>) SearchHistoryUtils.getAll(this);
        int size = map.size();
        if (size > HISTORY_MAX) {
            Object[] historyKeys = map.keySet().toArray();
            Arrays.sort(historyKeys);
            // With 9 sorted keys i starts at 9 - 6 - 1 = 2 and removes indexes 2, 1 and 0, the
            // three oldest.
            for (int i = historyKeys.length - HISTORY_MAX - 1; i > -1; i--) {
                SearchHistoryUtils.remove(this, (String) historyKeys[i]);
            }
        }
    }


    /**
     * Called at init, for each data page and after each ad impression; a ready ad on mATNative
     * goes to the adapter, otherwise a new request starts.
     */
    public void checkAndLoadAd() {
        if (isLoadingAd) {
            return;
        }
        if (mATNative == null) {
            Log.e(TAG, "checkAndLoadAd: no ad obj, need to load ad");
            loadAd();
        } else {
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
        // No placement means no request and isLoadingAd stays false, so later checks simply call
        // this again.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        // Built once and reused for every later request; its listener reads the loaded ad back
        // from mATNative.
        if (mATNative == null) {
            mATNative = new ATNative(this, placementId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // Clearing the flag in both callbacks lets the next checkAndLoadAd start
                    // another request.
                    isLoadingAd = false;
                    Log.i(TAG, "native ad onNativeAdLoaded------------- ");
                    NativeAd nativeAd = mATNative.getNativeAd();
                    addLoadedCache(nativeAd);
                    if (!isLoadSuccessful) {
                        isLoadSuccessful = true;
                    }
                    MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse", "others_banner", placementId, true, null);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    isLoadingAd = false;
                    MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse", "others_banner", placementId, false, adError);
                    Log.e(TAG, "native ad onNativeAdLoadFail------------- " + adError.getFullErrorInfo());
                }
            });
        }
        // Size extras are set before each request, using the ad sizes computed in initData.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        mATNative.setLocalExtra(localMap);


        mATNative.makeAdRequest();
        // Set after the request call; the load callbacks clear it again.
        isLoadingAd = true;
        MonitorReporterUtil.trackRequestAndResponseEvent("AdRequest", "others_banner", placementId, false, null);
        Log.i(TAG, "native ad start to load ad------------- ");
    }

    private void addLoadedCache(NativeAd nativeAd) {
        // An ad is dropped when the adapter is not built yet or was released in onDestroy.
        if (mATNative != null && mAdapter != null && nativeAd != null) {
            mAdapter.addCache(nativeAd);
        }
    }

    private ATNativeAdView fetchAd(NativeAd nativeAd, final ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> nativeAdRenderer) {
        // Returns the view passed in after rendering into it, or null when there is no ad to bind.
        if (nativeAd != null) {
            Log.i(TAG, "fetchAd: startRenderAd");
            renderAd(nativeAd, atNativeAdView, nativeAdRenderer);
            return atNativeAdView;
        } else {
            return null;
        }
    }

    private void renderAd(NativeAd nativeAd, final ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> nativeAdRenderer) {
        // Listeners are attached before rendering so impression and click events are reported.
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo atAdInfo) {
                Log.i(TAG, "native ad onAdImpressed--------\n" + atAdInfo.toString());
                MonitorReporterUtil.trackShowAndClickEvent("AdShow", "others_banner", false, atAdInfo, false);
                // Each impression triggers a check, so the next ad is requested or handed over
                // ahead of need.
                checkAndLoadAd();
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                Log.i(TAG, "native ad onAdClicked--------\n" + entity.toString());
                MonitorReporterUtil.trackShowAndClickEvent("AdClick", "others_banner", false, entity, false);
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo atAdInfo, boolean isSuccess) {
                MonitorReporterUtil.trackShowAndClickEvent("DeeplinkCallback", "others_banner", false, atAdInfo, isSuccess);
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
                // Only completely visible positions are scanned, the last one included.
                // Views are compared by identity, and only the first ad view that matches is
                // removed.
                for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null && viewHolder.itemView instanceof ATNativeAdView) {
                        if (atNativeAdView == viewHolder.itemView) {
                            Log.i(TAG, "onAdCloseButtonClick: remove " + i);
                            mAdapter.removeAdView(i);
                            return;
                        }
                    }
                }

            }
        });

        // Render and prepare failures are printed and swallowed; fetchAd still returns the view.
        try {
            Log.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdView(atNativeAdView, nativeAdRenderer);
            nativeAd.prepare(atNativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }


    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void onDetailClick(HpImgInfoBean hpImgInfoBean) {
        // Passes the full loaded list with the paging state, so the detail screen starts from the
        // same page; the label is always "精选".
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", hpImgInfoBean);
        // The cast holds for the ArrayList created in initData, which is Serializable.
        bundle.putSerializable("list", (Serializable) mHpImgInfoBeanList);
        bundle.putString("label", "精选");
        bundle.putInt("curIndex", pIndex);
        bundle.putInt("totalSize", pSize);
        startActivity(WallpaperDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        // The adapter is released and nulled first, so later ad callbacks are dropped by
        // addLoadedCache.
        if (mAdapter != null) {
            mAdapter.onDestroy();
            mAdapter = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        // History is trimmed here, not on each save, before the base class teardown.
        delMoreSearchHistory();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdapter != null) {
            // Passes the last recorded fully visible range, -1 to -1 if the list never scrolled.
            mAdapter.onPause(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAdapter != null) {
            // Same range as onPause, so the adapter gets matching bounds for pause and resume.
            mAdapter.onResume(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
        }
        super.onResume();
    }
}
