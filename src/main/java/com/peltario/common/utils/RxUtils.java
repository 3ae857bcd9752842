package com.peltario.common.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxUtils {

    private RxUtils() {
    }

    /** Subscribes on the io scheduler and delivers results on the main thread. */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        // The upstream work runs on an io thread, and subscribers are called on the main thread,
        // where they may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
