/*
 * Loads the handpicked wallpaper list page by page and tracks how far paging has gone. The refresh
 * command requests page 1, and the load-more command requests the page held in pIndex. Both go
 * through getWallpaperLibraryList, which sends the encrypted request, decodes the reply into beans
 * and publishes them with the page counters. The uc events tell the view when to start or stop its
 * refresh and load-more animations. pIndex and pSize are shared between the request callback and
 * onLoadMoreCommand.
 */
package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.google.gson.Gson;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingCommand;
import com.peltario.common.bus.event.SingleLiveEvent;
import com.peltario.common.http.data.DataRepository;
import com.peltario.common.utils.BaseParams;
import com.peltario.common.utils.DesUtils;
import com.peltario.common.utils.KLog;
import com.peltario.common.utils.RxUtils;
import com.peltario.ddbz.bean.HpImgInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * The search screen: the handpicked list shown under the search box, 10 a page, with
 * pull-to-refresh and load-more through uc, and the history delete icon's event.
 */
public class SearchViewModel extends BaseViewModel<DataRepository> {
    public SingleLiveEvent<List<HpImgInfoBean>> mDataList = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mCurIndex = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mTotalSize = new SingleLiveEvent<>();
    /**
     * Number of pages, worked out from the server's total count.
     */
    private int pSize;
    /**
     * Next page to request: set to the requested page, then moved one past it once that page
     * arrives.
     */
    private int pIndex;

    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        public SingleLiveEvent startRefreshing = new SingleLiveEvent();

        public SingleLiveEvent finishRefreshing = new SingleLiveEvent();

        public SingleLiveEvent finishLoadmore = new SingleLiveEvent();

        public SingleLiveEvent<Boolean> isEnableLoadmore = new SingleLiveEvent();
    }

    /** The view asks the user to confirm before the history is deleted. */
    public SingleLiveEvent searchHistoryDelCallBack = new SingleLiveEvent();
    public BindingCommand deleteHistoryCommand = new BindingCommand(() -> searchHistoryDelCallBack.call());

    //刷新
    public BindingCommand onRefreshCommand = new BindingCommand(() -> {
        uc.startRefreshing.call();
        getWallpaperLibraryList(1, true);
    });

    //加载更多
    public BindingCommand onLoadMoreCommand = new BindingCommand(() -> {
        // pIndex already points past the last loaded page.
        if (pIndex > pSize) {
            // Past the last page, load-more is switched off and its animation stopped without a
            // request. Example: 25 items give 3 pages; after page 3 loads, pIndex is 4, and 4 > 3
            // ends paging.
            uc.isEnableLoadmore.setValue(false);
            uc.finishLoadmore.call();
        } else {
            getWallpaperLibraryList(pIndex, false);
        }
    });

    public SearchViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    /**
     * isRefresh sends an empty list event first (the view drops the old items) and chooses which
     * finish event fires.
     */
    public void getWallpaperLibraryList(int pageIndex, boolean isRefresh) {
        // If the request fails, pIndex stays at this page, so the next load-more asks for it
        // again.
        pIndex = pageIndex;
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> json = BaseParams.getCommonParams(getApplication());
        json.put("Pageindex", pageIndex);
        json.put("Pagesize", 10);
        json.put("Type", "");
        json.put("Banner", false);
        json.put("Hot", false);
        json.put("Like", false);
        json.put("Creative", false);
        json.put("Handpick", true);
        // The parameters go as JSON, encrypted with DesUtils, under the single key request.
        params.put("request", DesUtils.encrypt3DES(new Gson().toJson(json)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        addSubscribe(model.getWallpaperLibraryList(body)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    KLog.json(result.toString());
                    if (isRefresh) {
                        // Sent before the new page, even when the reply is not OK.
                        mDataList.call();
                    }
                    dismissDialog();
                    if (result.isOk()) {
                        String dataJson = DesUtils.decrypt3DES(result.getData());
                        KLog.e(dataJson);
                        pIndex++;
                        int size = result.getCount();
                        // Pages of 10, rounded up: a count of 25 gives 3, 20 gives 2, and 0 gives
                        // 0.
                        pSize = size % 10 == 0 ? size / 10 : size / 10 + 1;
                        mCurIndex.setValue(pIndex);
                        mTotalSize.setValue(pSize);
                        // The decrypted data is a JSON array, and each element is one bean's JSON.
                        JSONArray array = new JSONArray(dataJson);
                        List<HpImgInfoBean> beans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            beans.add(new Gson().fromJson(array.getString(i), HpImgInfoBean.class));
                        }
                        mDataList.setValue(beans);
                    }
                    // One finish event fires after each reply, OK or not; the error handler below
                    // does the same.
                    if (isRefresh) {
                        uc.finishRefreshing.call();
                    } else
                        uc.finishLoadmore.call();
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissDialog();
                    if (isRefresh) {
                        uc.finishRefreshing.call();
                    } else
                        uc.finishLoadmore.call();
                }));
    }
}
