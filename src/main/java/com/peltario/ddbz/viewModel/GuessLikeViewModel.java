/*
 * Loads pages of wallpapers with only the Like filter set and publishes them to the view through
 * three single-live events: the page's decoded beans, the next page index and the total page
 * count. getWallpaperLibraryList adds the filter flags to the common parameters, encrypts the JSON
 * under a "request" key and posts it. The success consumer decrypts the data, recomputes paging
 * from the server count and parses each array element with Gson. pIndex and pSize persist between
 * calls, and both success and error dismiss the dialog.
 */
package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.google.gson.Gson;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.bus.event.SingleLiveEvent;
import com.peltario.common.http.BaseResponse;
import com.peltario.common.http.data.DataRepository;
import com.peltario.common.utils.BaseParams;
import com.peltario.common.utils.DesUtils;
import com.peltario.common.utils.KLog;
import com.peltario.common.utils.RxUtils;
import com.peltario.ddbz.bean.HpImgInfoBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

public class GuessLikeViewModel extends BaseViewModel<DataRepository> {
    /**
     * Delivers only the beans of the most recent page, not all pages loaded so far.
     */
    public SingleLiveEvent<List<HpImgInfoBean>> mDataList = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mCurIndex = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mTotalSize = new SingleLiveEvent<>();
    private int pSize;
    private int pIndex;

    public GuessLikeViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    public void getWallpaperLibraryList(int pageIndex) {
        // Stored before the request; the success consumer's increment makes it the next page,
        // while a failure leaves it at the requested page.
        pIndex = pageIndex;
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> json = BaseParams.getCommonParams(getApplication());
        json.put("Pageindex", pageIndex);
        json.put("Pagesize", 20);
        json.put("Type", "");//选中分类id
        json.put("Banner", false);
        json.put("Hot", false);
        json.put("Like", true);
        json.put("Creative", false);
        json.put("Handpick", false);
        // Only the encrypted form of the parameter JSON is sent, as the single value of the body's
        // "request" key.
        params.put("request", DesUtils.encrypt3DES(new Gson().toJson(json)));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        addSubscribe(model.getWallpaperLibraryList(body)
                .compose(RxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse result) throws Exception {
                        KLog.json(result.toString());
                        dismissDialog();
                        if (result.isOk()) {
                            String dataJson = DesUtils.decrypt3DES(result.getData());
                            KLog.e(dataJson);
                            pIndex++;
                            int size = result.getCount();
                            // Ceiling division of the total count by the page size of 20: a count
                            // of 61 gives 3 with remainder 1, so 4 pages; 60 gives 3; 0 gives 0.
                            if (size % 20 == 0) {
                                pSize = size / 20;
                            } else {
                                pSize = size / 20 + 1;
                            }
                            mCurIndex.setValue(pIndex);
                            mTotalSize.setValue(pSize);
                            // The decrypted data must be a JSON array; each element is re-read as
                            // a string and parsed on its own, preserving order.
                            JSONArray array = new JSONArray(dataJson);
                            List<HpImgInfoBean> beans = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                String beanJson = array.getString(i);
                                HpImgInfoBean bean = new Gson().fromJson(beanJson, HpImgInfoBean.class);
                                beans.add(bean);
                            }
                            mDataList.setValue(beans);
                            dismissDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dismissDialog();
                    }
                }));
    }


}
