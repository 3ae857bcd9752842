/*
 * Drives a refreshable, paged wallpaper list for one category, or the handpicked list when the
 * category id is empty. getWallpaperLibraryList stores the page and category and posts an
 * encrypted request with a page size of 10. On success it publishes the parsed beans, the next
 * page index and the page count. The refresh and load-more commands reuse the stored category and
 * page, so getWallpaperLibraryList must have run once before either command. Every response or
 * error ends with the finish event that matches the kind of request.
 */
package com.peltario.ddbz.viewModel;

import android.app.Application;

import com.google.gson.Gson;
import com.peltario.common.base.BaseViewModel;
import com.peltario.common.binding.command.BindingAction;
import com.peltario.common.binding.command.BindingCommand;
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

public class FindLabelViewModel extends BaseViewModel<DataRepository> {
    public SingleLiveEvent<List<HpImgInfoBean>> mDataList = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mCurIndex = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mTotalSize = new SingleLiveEvent<>();
    /**
     * Total pages, derived from the server count; the load-more command compares the next page
     * index against it.
     */
    private int pSize;
    private int pIndex;

    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Category id of the last request; an empty string makes both commands ask for handpicked
     * items.
     */
    private String type;

    /**
     * 封装一个界面发生改变的观察者
     *
     */
    public class UIChangeObservable {
        //下拉刷新
        public SingleLiveEvent startRefreshing = new SingleLiveEvent();

        public SingleLiveEvent finishRefreshing = new SingleLiveEvent();

        public SingleLiveEvent finishLoadmore = new SingleLiveEvent();

        /**
         * Set to false once the next page index passes the page count, telling the view to stop
         * offering load-more.
         */
        public SingleLiveEvent<Boolean> isEnableLoadmore = new SingleLiveEvent();
    }

    //刷新
    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.startRefreshing.call();
            // A refresh always restarts from page 1 and keeps the current category, asking for
            // handpicked items only when the category is empty.
            if (type.equals("")) {
                getWallpaperLibraryList(1, "", true, true);
            } else
                getWallpaperLibraryList(1, type, false, true);

        }
    });

    //加载更多
    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {

        @Override
        public void call() {
            // pIndex holds the next page to fetch, so load-more stops only once it exceeds the
            // page count. With a count of 25 there are 3 pages; after page 3 succeeds, pIndex
            // becomes 4, which is greater than 3.
            if (pIndex > pSize) {
                //设置UI更新，通知view禁用加载更多
                uc.isEnableLoadmore.setValue(false);
                // No request goes out on this path, so the finish event is fired here to end the
                // view's load-more state.
                uc.finishLoadmore.call();
            } else {
                if (type.equals("")) {
                    getWallpaperLibraryList(pIndex, "", true, false);
                } else
                    getWallpaperLibraryList(pIndex, type, false, false);
            }
        }
    });

    public FindLabelViewModel(Application application, DataRepository model) {
        super(application, model);
    }

    /**
     * handpick sets the Handpick filter flag. isRefresh chooses whether the list is cleared first
     * and which finish event fires.
     */
    public void getWallpaperLibraryList(int pageIndex, String sType, boolean handpick, boolean isRefresh) {
        // Both values are stored before the request so the commands can reuse them. A failure
        // leaves pIndex on the requested page, so the next load-more asks for that page again.
        pIndex = pageIndex;
        type = sType;
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> json = BaseParams.getCommonParams(getApplication());
        json.put("Pageindex", pageIndex);
        json.put("Pagesize", 10);
        json.put("Type", sType);//选中分类id
        json.put("Banner", false);
        json.put("Hot", false);
        json.put("Like", false);
        json.put("Creative", false);
        json.put("Handpick", handpick);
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
                        if (isRefresh) {
                            mDataList.call();
                        }
                        dismissDialog();
                        if (result.isOk()) {
                            String dataJson = DesUtils.decrypt3DES(result.getData());
                            KLog.e(dataJson);
                            pIndex++;
                            int size = result.getCount();
                            // Ceiling division by the page size of 10: a count of 25 gives 2 with
                            // remainder 5, so 3 pages; 30 gives 3. A count of 0 gives 0, which
                            // with pIndex at 2 disables load-more on the next attempt.
                            if (size % 10 == 0) {
                                pSize = size / 10;
                            } else {
                                pSize = size / 10 + 1;
                            }
                            mCurIndex.setValue(pIndex);
                            mTotalSize.setValue(pSize);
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
                        // The matching finish event ends the view's refresh or load-more
                        // animation, also when the result is not ok.
                        if (isRefresh) {
                            uc.finishRefreshing.call();
                        } else
                            uc.finishLoadmore.call();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the same refresh or load-more state that a response would,
                        // chosen by the same isRefresh flag.
                        throwable.printStackTrace();
                        dismissDialog();
                        if (isRefresh) {
                            uc.finishRefreshing.call();
                        } else
                            uc.finishLoadmore.call();
                    }
                }));
    }
}
