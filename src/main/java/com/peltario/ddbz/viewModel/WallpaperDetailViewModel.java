/*
 * Sends one page request for a wallpaper list, chosen by type and the four flags, and publishes
 * the decoded beans on mDataList. The parameters are encrypted as JSON under the key request. On
 * an OK reply the decrypted JSON array is parsed bean by bean. A failed or non-OK reply publishes
 * nothing.
 */
package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.google.gson.Gson;
import com.peltario.common.base.BaseViewModel;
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
 * Loads the next page of the list the detail page was opened from and publishes its items.
 */
public class WallpaperDetailViewModel extends BaseViewModel<DataRepository> {
    public SingleLiveEvent<List<HpImgInfoBean>> mDataList = new SingleLiveEvent<>();

    public WallpaperDetailViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    /**
     * The flags name the source list. Its page size is kept so the page numbers match: the hot,
     * like and creative lists page by 20, the label and handpicked lists by 10.
     */
    public void getWallpaperLibraryList(int pageIndex, String type, boolean hot, boolean like, boolean creative, boolean handpick) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> json = BaseParams.getCommonParams(getApplication());
        json.put("Pageindex", pageIndex);
        // Example: hot set to true gives a Pagesize of 20; with all three flags false it is 10, so
        // page 3 of a label list means items 21 to 30.
        json.put("Pagesize", hot || like || creative ? 20 : 10);
        // Type is passed on as given; the search list's own request sends an empty one.
        json.put("Type", type);
        // The banner list is never requested here.
        json.put("Banner", false);
        json.put("Hot", hot);
        json.put("Like", like);
        json.put("Creative", creative);
        json.put("Handpick", handpick);
        params.put("request", DesUtils.encrypt3DES(new Gson().toJson(json)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        addSubscribe(model.getWallpaperLibraryList(body)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(result -> {
                    KLog.json(result.toString());
                    // The loading dialog closes on every reply, OK or not, and in the error
                    // handler below.
                    dismissDialog();
                    if (result.isOk()) {
                        String dataJson = DesUtils.decrypt3DES(result.getData());
                        KLog.e(dataJson);
                        JSONArray array = new JSONArray(dataJson);
                        List<HpImgInfoBean> beans = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            beans.add(new Gson().fromJson(array.getString(i), HpImgInfoBean.class));
                        }
                        // No page counts are kept; the caller tracks which page comes next.
                        mDataList.setValue(beans);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissDialog();
                }));
    }
}
