/*
 * Shows a vertically paged list of wallpapers that opens at the item passed in the intent, with
 * native ad pages placed by the adapter and more pages fetched through the view model as the user
 * nears the end. Each selected wallpaper's collect and download flags are read from, and written
 * back to, a local record keyed by the image id, and daoId holds that record's row id between
 * calls. Download and set-as-wallpaper both fetch the screen-sized image into the cache directory,
 * register it in the gallery and then show a popup. One native ad loader is created once and
 * refilled whenever an ad is shown or the list grows. Leaving the page may first show an
 * interstitial when the user has stayed long enough.
 */
package com.peltario.ddbz.ui.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.lxj.xpopup.XPopup;
import com.peltario.ad.AdCallBackFlag;
import com.peltario.ad.utils.AdvertUtils;
import com.peltario.common.base.BaseActivity;
import com.peltario.common.http.DownLoadManager;
import com.peltario.common.http.download.ProgressCallBack;
import com.peltario.common.utils.AppConfigUtils;
import com.peltario.common.utils.ReporterUtils;
import com.peltario.ddbz.R;
import com.peltario.ddbz.adapter.WallPaperDetailAdapter;
import com.peltario.ddbz.app.AppViewModelFactory;
import com.peltario.ddbz.bean.HpImgInfoBean;
import com.peltario.ddbz.bean.ImgInfoDetail;
import com.peltario.ddbz.dao.ImgDetailDao;
import com.peltario.ddbz.databinding.ActivityWallpaperDetailBinding;
import com.peltario.ddbz.ui.dialog.WallPaperDetailPop;
import com.peltario.ddbz.utils.MonitorReporterUtil;
import com.peltario.ddbz.viewModel.WallpaperDetailViewModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Serves as the adapter's click listener, so a tap on a wallpaper page can switch into full
 * preview mode through onDetailClick.
 */
public class WallpaperDetailActivity extends BaseActivity<ActivityWallpaperDetailBinding, WallpaperDetailViewModel> implements WallPaperDetailAdapter.OnDetailOrPreviewClickListener {

    public static final String TAG = WallpaperDetailActivity.class.getSimpleName();
    private ViewPager2 mViewPager2;
    private ImageView imgPreview;
    private RelativeLayout mHeadLayout;
    private ImageView mBack;
    private LinearLayout mBottomLayout;
    private TextView mCollect;
    private TextView mSetting;
    private TextView mDownLoad;
    private LinearLayout mBottomSettingLayout;
    private TextView mDeskSetting;
    private TextView mCancel;
    private WallPaperDetailAdapter mAdapter;
    /**
     * The wallpaper whose flags the buttons show; download, set-wallpaper and collect all act on
     * it, and it stays unchanged while an ad page is selected.
     */
    private HpImgInfoBean entity;
    /**
     * Appended to every image URL that is downloaded or set; on a 1080 by 2340 screen it reads
     * "?imageView2/1/w/1080/h/2340/q/85".
     */
    private String imgUrlSuffix;
    /**
     * Kept in step with the collect button by changeCollectStatus; the collect click handler reads
     * it to choose between removing and adding.
     */
    private boolean isCollect;
    /**
     * Row id of the stored record for entity, or 0 when none is known yet; updateImgDetailDao sets
     * an id on the record it writes only when this is non-zero.
     */
    private long daoId;
    private boolean isDownLoad;
    private List<HpImgInfoBean> mHpImgInfoBeanList;
    private String label;
    /**
     * Next page number to request when the pager nears the end; raised by one after each request.
     */
    private int pIndex;
    /**
     * Upper bound for pIndex, read from the intent's "totalSize"; with the default of -1 and a
     * pIndex of 0 or more, no further page is ever requested.
     */
    private int pSize;
    /**
     * Index of entity in the list, used as the pager's starting item.
     */
    private int pos;
    //banner预加载
    private int adViewWidth;
    private int adViewHeight;
    private String placementId = "";
    /**
     * Created once by loadAd and reused for every later request and cache check.
     */
    private ATNative mATNative;
    /**
     * True while a request is in flight and cleared by either load callback, so checkAndLoadAd
     * cannot start a second request in the meantime.
     */
    private boolean isLoadingAd;
    private boolean isLoadSuccessful;
    private int firstCompletelyVisibleItemPosition = -1;
    private int lastCompletelyVisibleItemPosition = -1;
    /**
     * Set by the interstitial callback so that the five-second timer in leavePage leaves the
     * closing to that callback.
     */
    private boolean interstitialAdResult;
    /**
     * Time the page opened, in milliseconds, which leavePage uses to measure how long the user
     * stayed.
     */
    private long firstTime;


    /**
     * Builds the view model through the app's factory, scoped to this activity.
     */
    @Override
    public WallpaperDetailViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication()))
                .get(WallpaperDetailViewModel.class);
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallpaper_detail;
    }

    @Override
    public void initParam() {
        super.initParam();
        // When no "preview_banner" position is configured, placementId keeps its empty value and
        // loadAd returns before any native ad is requested.
        if (AdvertUtils.getAdvertPositionBean("preview_banner") != null){
            placementId = AdvertUtils.getAdvertPositionBean("preview_banner").getPlacementId();
        }
    }

    /**
     * Requests an ad, reads the intent, binds views, builds the pager and wires every button;
     * setHpImgInfoBean must follow view binding because it updates the collect button, and the
     * adapter needs the list read from the intent.
     */
    @Override
    public void initData() {
        super.initData();
        // An exception anywhere in this block is caught and discarded, so the view binding below
        // still runs with whatever fields were set before the failure.
        try {
            firstTime = System.currentTimeMillis();
            mHpImgInfoBeanList = new ArrayList<>();
            ReporterUtils.reportAction(this,"BZDetailsPage",new HashMap<String,String>(),new HashMap<String,Long>());
            // Read before the ad request that follows, which passes these sizes as the ad view's
            // width and height.
            adViewWidth = getResources().getDisplayMetrics().widthPixels;
            adViewHeight = getResources().getDisplayMetrics().heightPixels;

            //预加载原生广告

            checkAndLoadAd();

            // Built from the screen size; for example, a 720 by 1280 screen gives
            // "?imageView2/1/w/720/h/1280/q/85".
            imgUrlSuffix = "?imageView2/1/w/" + adViewWidth + "/h/" + adViewHeight + "/q/85";
            entity = (HpImgInfoBean) getIntent().getSerializableExtra("entity");
            mHpImgInfoBeanList = (List<HpImgInfoBean>) getIntent().getSerializableExtra("list");
            label = getIntent().getStringExtra("label");
            // The intent's "curIndex" is the list's next page to request, so pIndex takes it as
            // it is; a missing extra gives 0.
            pIndex = getIntent().getIntExtra("curIndex",0);
            pSize = getIntent().getIntExtra("totalSize",-1);
            // Finds the opened wallpaper by id; if no id matches, pos stays 0 and the pager opens
            // on the first item.
            for (int i=0; i<mHpImgInfoBeanList.size(); i++) {
                if (mHpImgInfoBeanList.get(i).getId().equals(entity.getId())) {
                    pos = i;
                    break;
                }
            }
        }catch (Exception e){}
        mViewPager2 = binding.viewpager;
        imgPreview = binding.imgPreview;
        mHeadLayout = binding.rlHeadLayout;
        mBack = binding.imgBack;
        mBottomLayout = binding.llBottomLayout;
        mCollect = binding.tvCollect;
        mSetting = binding.tvSetting;
        mDownLoad = binding.tvDownLoad;
        mBottomSettingLayout = binding.llBottomSettingLayout;
        mDeskSetting = binding.tvDeskSetting;
        mCancel = binding.tvCancel;

        // Loads the first wallpaper's stored flags into the collect button before any page is
        // selected.
        setHpImgInfoBean(entity);

        mViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        // The callback lets the adapter hand each ad slot back here, where fetchAd renders it.
        mAdapter = new WallPaperDetailAdapter(adViewWidth, adViewHeight,mHpImgInfoBeanList, this, new WallPaperDetailAdapter.OnNativeListCallback() {
            @Override
            public ATNativeAdView onBindAdView(NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> render) {
                return fetchAd(nativeAd,adView,render);
            }
        });
        mViewPager2.setAdapter(mAdapter);
        // Jumps without animation, so the pager does not scroll through every page before pos.
        mViewPager2.setCurrentItem(pos, false);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int itemViewType = mAdapter.getItemViewType(position);
                // view type 0 is a wallpaper page, anything else is an ad page
                if (itemViewType == 0) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                    entity = mHpImgInfoBeanList.get(position);
                    setHpImgInfoBean(entity);
                }else {
                    // On an ad page the action bar is hidden and entity keeps the last wallpaper,
                    // so the buttons would still act on it.
                    mBottomLayout.setVisibility(View.GONE);
                }

                // Fires when the second-to-last item is selected; with 20 items, selecting
                // position 18 while pIndex is 3 and pSize is 5 requests page 3 and leaves pIndex
                // at 4. A label is required, so a list opened without one never grows.
                if ((mHpImgInfoBeanList.size()-2) == position && pIndex<=pSize && !TextUtils.isEmpty(label)) {
                    // Asks for another native ad each time a new page of wallpapers is requested.
                    checkAndLoadAd();
                    // Each of the three fixed labels sets one of the first three flags, one
                    // further fixed label sets the fourth, and any other label is passed as the
                    // category with all flags off.
                    switch (label){
                        case "Hot":
                            viewModel.getWallpaperLibraryList(pIndex,"",true,false,false,false);
                            break;
                        case "Like":
                            viewModel.getWallpaperLibraryList(pIndex,"",false,true,false,false);
                            break;
                        case "Creative":
                            viewModel.getWallpaperLibraryList(pIndex,"",false,false,true,false);
                            break;
                        default:
                            if (label.equals("精选")){
                                viewModel.getWallpaperLibraryList(pIndex,"",false,false,false,true);
                            }else {
                                viewModel.getWallpaperLibraryList(pIndex,label,false,false,false,false);
                            }
                            break;
                    }
                    pIndex += 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // The back arrow and system back both go through leavePage.
        mBack.setOnClickListener(view -> {
           leavePage();
        });
        // Leaves the preview mode entered through onDetailClick; the settings panel hidden there
        // stays hidden.
        imgPreview.setOnClickListener(view -> {
            imgPreview.setVisibility(View.GONE);
            mHeadLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
        });
        // Un-collecting only updates the stored record, while collecting goes through
        // collectWallpaper, which also shows a popup.
        mCollect.setOnClickListener(view -> {
            if (isCollect) {
                isCollect = false;
                changeCollectStatus(false);
                updateImgDetailDao(false, isDownLoad);
            }else {
                collectWallpaper();
            }
        });
        mSetting.setOnClickListener(view -> {
            if (mBottomSettingLayout.getVisibility() == View.GONE) {
                mBottomSettingLayout.setVisibility(View.VISIBLE);
            }else {
                mBottomSettingLayout.setVisibility(View.GONE);
            }
        });
        mDownLoad.setOnClickListener(view -> {
            // The URL with the resize suffix is downloaded, not the plain image URL.
            saveImageUrlToGallery(this,entity.getImg() + imgUrlSuffix);
        });
        mDeskSetting.setOnClickListener(view -> {
            setAsWallpaper(this,entity.getImg() + imgUrlSuffix);
        });

        mCancel.setOnClickListener(view -> {
            mBottomSettingLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Closes the page, first trying an interstitial when the stay exceeds the configured number of
     * seconds; integer division counts 12,900 ms as 12 s, and 12 s against a threshold of 12 does
     * not show the ad.
     */
    private void leavePage() {
        if (AppConfigUtils.getAppConfigTextBean() != null){
            long nowTime = System.currentTimeMillis();
            long seconds = (nowTime - firstTime)/1000;
            if (seconds > AppConfigUtils.getAppConfigTextBean().getDetailBackVideoAd()){
                // The callback records that the ad reported back; only a close or a load failure
                // finishes the page, so any other result leaves it open until a later callback.
                AdvertUtils.showInnerInterstitialAdvert("return_video", WallpaperDetailActivity.this, new AdCallBackFlag() {
                    @Override
                    public void onResult(String result) {
                        interstitialAdResult = true;
                        if (result.equals("AdClose") || result.equals("AdLoadFail")){
                            finish();
                        }
                    }
                });
                // If five seconds pass with no ad callback and the page is still open, it closes
                // anyway.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !interstitialAdResult){
                            finish();
                        }
                    }
                },5000);
            }else {
                finish();
            }
        }else {
            finish();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // New pages are appended through the adapter to this list, which it shares, keeping the
        // position-to-bean lookup in onPageSelected in step with the pager.
        viewModel.mDataList.observe(this, list -> {
            mAdapter.addData(list);
        });
    }

    /**
     * Marks the current wallpaper as collected while keeping its download flag, then shows a popup
     * that cannot be dismissed by touching outside it or by pressing back.
     */
    private void collectWallpaper(){
        changeCollectStatus(true);
        updateImgDetailDao(true, isDownLoad);
        // With no known row id, the record was just written without one, so it is read back by
        // image id to learn the id for later updates.
        if (daoId == 0){
            ImgInfoDetail imgInfoDetail = ImgDetailDao.queryImgInfoById(entity.getId());
            daoId = imgInfoDetail.getId();

        }
        WallPaperDetailPop pop = new WallPaperDetailPop(this,"collection_banner","恭喜你，收藏成功","我知道了");
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(pop)
                .show();
    }

    /**
     * Hands a cached ad to the adapter when the loader already holds one, otherwise starts a
     * request; it returns at once while a request is in flight.
     */
    public void checkAndLoadAd() {
        if(isLoadingAd){
            return;
        }
        if(mATNative == null){
            Log.e(TAG, "checkAndLoadAd: no ad obj, need to load ad");
            loadAd();
        } else {
            NativeAd nativeAd = mATNative.getNativeAd();
            if(nativeAd == null) {
                Log.e(TAG, "checkAndLoadAd: no cache, need to load ad");
                loadAd();
            } else {
                addLoadedCache(nativeAd);
                Log.e(TAG, "checkAndLoadAd:  has cache");
            }
        }
    }

    /**
     * Creates the loader on first use with callbacks that clear the in-flight flag and pass a
     * loaded ad to the adapter, then sends a request with the screen size as the ad view size.
     */
    private void loadAd(){
        if(TextUtils.isEmpty(placementId)){
            return;
        }
        if(mATNative == null) {
            mATNative = new ATNative(this, placementId,
                    new ATNativeNetworkListener() {
                        @Override
                        public void onNativeAdLoaded() {
                            // Cleared in both callbacks so that checkAndLoadAd can start a new
                            // request after either outcome.
                            isLoadingAd = false;
                            Log.i(TAG, "native ad onNativeAdLoaded------------- ");
                            final NativeAd nativeAd = mATNative.getNativeAd();//获取广告对象
                            addLoadedCache(nativeAd);
                            if (!isLoadSuccessful){
                                isLoadSuccessful = true;
                            }
                            MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse","preview_banner",placementId,true,null);
                        }

                        @Override
                        public void onNativeAdLoadFail(AdError adError) {
                            isLoadingAd = false;
                            MonitorReporterUtil.trackRequestAndResponseEvent("AdResponse","preview_banner",placementId,false,adError);
                            Log.e(TAG, "native ad onNativeAdLoadFail------------- " + adError.getFullErrorInfo());
                        }
                    });
        }
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);//view的宽高
        localMap.put("key_height", adViewHeight);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        mATNative.setLocalExtra(localMap);
        mATNative.makeAdRequest();//请求广告
        isLoadingAd = true;
        MonitorReporterUtil.trackRequestAndResponseEvent("AdRequest","preview_banner",placementId,false,null);
        Log.i(TAG, "native ad start to load ad------------- ");
    }

    /**
     * Drops the ad when either the loader or the adapter is missing, which includes any time after
     * onDestroy has cleared mAdapter.
     */
    private void addLoadedCache(NativeAd nativeAd) {
        if(mATNative == null || mAdapter == null){
            return;
        }
        if(nativeAd != null){
            mAdapter.addCache(nativeAd);
        }
    }

    /**
     * Returns the given view once the ad has been rendered into it, or null when there is no ad to
     * show.
     */
    private ATNativeAdView fetchAd(NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> render) {
        if (nativeAd != null) {
            Log.i(TAG, "fetchAd: startRenderAd");
            renderAd(nativeAd, adView, render);
            return adView;
        }
        return null;
    }

    /**
     * Reports impressions, clicks and deep-link results, and on every impression asks for the next
     * ad so the cache refills while the current one is on screen.
     */
    private void renderAd(NativeAd nativeAd, ATNativeAdView view, ATNativeAdRenderer<? extends CustomNativeAd> render) {
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.i(TAG, "native ad onAdImpressed--------\n" + atAdInfo.toString());
                MonitorReporterUtil.trackShowAndClickEvent("AdShow","preview_banner",false,atAdInfo,false);
                checkAndLoadAd();
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                Log.i(TAG, "native ad onAdClicked--------\n" + atAdInfo.toString());
                MonitorReporterUtil.trackShowAndClickEvent("AdClick","preview_banner",false,atAdInfo,false);
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                MonitorReporterUtil.trackShowAndClickEvent("DeeplinkCallback","preview_banner",false,atAdInfo,isSuccess);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                Log.i(TAG, "native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                Log.i(TAG, "native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                Log.i(TAG, "native ad onAdVideoProgress--------:" + progress);
            }
        });
        // A failure in rendering or preparing is only printed, and fetchAd still returns the view.
        try {
            Log.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdView(view, render);
            nativeAd.prepare(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored flags for a wallpaper; a null lookup counts as no record and resets daoId,
     * isDownLoad and the collect button to their defaults.
     */
    private void setHpImgInfoBean(HpImgInfoBean entity) {
    ImgInfoDetail imgInfoDetail = ImgDetailDao.queryImgInfoById(entity.getId());
        if (imgInfoDetail != null) {
            daoId = imgInfoDetail.getId();
            if (imgInfoDetail.getIsCollect()) {
                changeCollectStatus(true);
            }else {
                changeCollectStatus(false);
            }
            isDownLoad = imgInfoDetail.getIsDownLoad();
        }else {
            daoId = 0;
            isDownLoad = false;
            isCollect = false;
            changeCollectStatus(false);
        }
    }

    /**
     * Keeps isCollect and the button's icon and text in step, choosing the selected or plain icon
     * with its matching label.
     */
    private void changeCollectStatus(boolean isCollect){
        this.isCollect = isCollect;
        if (isCollect) {
            mCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collect_select, 0, 0);
            mCollect.setText("已收藏");
        }else {
            mCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collect, 0, 0);
            mCollect.setText("收藏");
        }
    }

    /**
     * Writes a full record built from entity and the given flags; the row id is set only when
     * known, so with daoId 0 the record goes out without one, and setIsMake is always passed
     * false.
     */
    private void updateImgDetailDao(boolean isCollect, boolean isDownLoad){
        ImgInfoDetail d = new ImgInfoDetail();
        if (daoId != 0){
            d.setId(daoId);
        }
        d.setImgId(entity.getId());
        d.setImgUrl(entity.getImg());
        d.setIsCollect(isCollect);
        d.setIsDownLoad(isDownLoad);
        d.setIsMake(false);
        ImgDetailDao.updateImg(d);
    }

    /**
     * Downloads into a cache file named after the current time in milliseconds with a .png suffix;
     * on success it passes that file to saveImageToGallery and then shows a popup.
     */
    private void saveImageUrlToGallery(Context context, String imageUrl) {
        String destFileDir = context.getCacheDir().getPath();
        String destFileName = System.currentTimeMillis() + ".png";
        DownLoadManager.getInstance().load(imageUrl, new ProgressCallBack<ResponseBody>(destFileDir, destFileName) {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // Runs only after the download finished, so the gallery insert, the download
                // flag and the success popup come only on success; errors are ignored silently.
                saveImageToGallery(context, destFileDir + "/" + destFileName);
                WallPaperDetailPop pop = new WallPaperDetailPop(context,"download_success_banner","下载成功","我知道了");
                new XPopup.Builder(context)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(pop)
                        .show();
            }

            @Override
            public void progress(long progress, long total) {

            }

            @Override
            public void onStart() {

            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Copies the file into the media store with its file name as the title, so "/cache/123.png"
     * gives "123.png", then triggers a media scan; a missing file is only printed, and the
     * download flag is still written.
     */
    private void saveImageToGallery(Context context, String filePath) {
        File file = new File(filePath);
        try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath() ,filePath.substring(filePath.lastIndexOf("/")+1), "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            context.sendBroadcast(intent);
        });
        // Keeps the current collect state while setting the download flag; as in collectWallpaper,
        // a record written without an id is read back to learn its id, and both flags are
        // refreshed from it.
        updateImgDetailDao(isCollect, true);
        if (daoId == 0){
            ImgInfoDetail imgInfoDetail = ImgDetailDao.queryImgInfoById(entity.getId());
            daoId = imgInfoDetail.getId();
            isCollect = imgInfoDetail.getIsCollect();
            isDownLoad = imgInfoDetail.getIsDownLoad();
        }
    }

    /**
     * The success popup is shown only once the download and the wallpaper change complete.
     */
    private void setAsWallpaper(Context context, String imageUrl) {
        // Uses the same cache file naming as saveImageUrlToGallery.
        String destFileDir = context.getCacheDir().getPath();
        String destFileName = System.currentTimeMillis() + ".png";
        DownLoadManager.getInstance().load(imageUrl, new ProgressCallBack<ResponseBody>(destFileDir, destFileName) {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                //图片保存到本地
                String filePath = destFileDir + "/" + destFileName;
                // Registers the file in the gallery as saveImageToGallery does, but leaves the
                // stored download flag untouched.
                File file = new File(filePath);
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath() ,filePath.substring(filePath.lastIndexOf("/")+1), "");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                });
                //设置壁纸
                WallpaperManager wpm = WallpaperManager.getInstance(getApplication());
                try {
                    // The popup sits inside the try, so an IOException from setBitmap skips it.
                    wpm.setBitmap(BitmapFactory.decodeFile(filePath));
                    WallPaperDetailPop pop = new WallPaperDetailPop(context,"setting_success_banner","设置成功","我知道了");
                    new XPopup.Builder(context)
                            .dismissOnTouchOutside(false)
                            .dismissOnBackPressed(false)
                            .asCustom(pop)
                            .show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(long progress, long total) {
            }

            @Override
            public void onStart() {

            }
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }



    /**
     * Routes system back through leavePage instead of finishing directly, so the interstitial rule
     * applies here too.
     */
    @Override
    public void onBackPressed() {
        leavePage();
    }

    /**
     * Releases the adapter and clears the reference, so ad results that arrive later are ignored
     * by addLoadedCache.
     */
    @Override
    protected void onDestroy() {
        if (mAdapter != null){
            mAdapter.onDestroy();
            mAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Enters preview mode by showing the preview view and hiding the header, the action bar and
     * the settings panel; tapping the preview leaves it.
     */
    @Override
    public void onDetailClick() {
        imgPreview.setVisibility(View.VISIBLE);
        mBottomSettingLayout.setVisibility(View.GONE);
        mHeadLayout.setVisibility(View.GONE);
        mBottomLayout.setVisibility(View.GONE);
    }
}
