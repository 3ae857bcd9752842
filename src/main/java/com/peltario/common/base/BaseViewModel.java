package com.peltario.common.base;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import com.peltario.common.bus.event.SingleLiveEvent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the view model's subscriptions until it is cleared, and sends the UI changes that
 * BaseActivity and BaseFragment carry out (dialog, finish, start activity).
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel {
    /** Keys of the startActivity event's map. */
    public static final String CLASS = "CLASS";
    public static final String BUNDLE = "BUNDLE";

    /**
     * Null when built with the one-argument constructor.
     */
    protected M model;
    private final UIChangeLiveData uc = new UIChangeLiveData();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(Application application) {
        this(application, null);
    }

    public BaseViewModel(Application application, M model) {
        super(application);
        this.model = model;
    }

    public void addSubscribe(Disposable disposable) {
        // Everything added here is disposed together in onCleared.
        mCompositeDisposable.add(disposable);
    }

    public UIChangeLiveData getUC() {
        return uc;
    }

    public void showDialog() {
        uc.showDialogEvent.call();
    }

    public void dismissDialog() {
        uc.dismissDialogEvent.call();
    }

    public void finish() {
        uc.finishEvent.call();
    }

    /**
     * The screen starts clz with bundle as the intent's extras; bundle may be null.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(CLASS, clz);
        params.put(BUNDLE, bundle);
        // setValue, like call() above, must run on the main thread, as LiveData requires.
        uc.startActivityEvent.setValue(params);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // dispose rather than clear: a subscription added after this point is disposed as soon as
        // it is added.
        mCompositeDisposable.dispose();
    }

    /**
     * One set per view model. When several screens observe it, SingleLiveEvent gives each event to
     * only one of them.
     */
    public static final class UIChangeLiveData {
        public final SingleLiveEvent<Void> showDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
        public final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
    }
}
