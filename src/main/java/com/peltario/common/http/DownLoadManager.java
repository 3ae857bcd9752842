package com.peltario.common.http;

import com.peltario.common.http.download.ProgressCallBack;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into the file named by its ProgressCallBack.
 */
public class DownLoadManager {
    /**
     * Made on first use under the class lock; every download shares one OkHttpClient.
     */
    private static DownLoadManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownLoadManager getInstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    /**
     * onStart runs at once; the fetch and the file write run on the io scheduler; then onSuccess
     * and onCompleted run on the main thread. Any failure, an HTTP error status included, ends in
     * onError on the main thread instead.
     */
    public void load(final String url, final ProgressCallBack<ResponseBody> callBack) {
        callBack.onStart();
        Observable.fromCallable(() -> {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                // Closed here because the body is never read. The exception then ends in onError.
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            // The whole file is written on the io thread before any main-thread callback, so
            // onSuccess gets a body that has already been read.
            callBack.saveFile(body);
            return body;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // onCompleted always follows onSuccess and never runs after onError.
                    callBack.onSuccess(body);
                    callBack.onCompleted();
                }, callBack::onError);
    }
}
