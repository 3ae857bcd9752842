package com.peltario.common.bus.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A LiveData for one-off events: each value set reaches an observer once, and a later observer
 * does not get the last value again. With several observers only the first one called gets it.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    /**
     * One flag shared by all observers: the first wrapper to clear it delivers the value, and the
     * rest skip it.
     */
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, once(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(once(observer));
    }

    @Override
    public void setValue(@Nullable T value) {
        // Set before dispatch, so the observers called inside super.setValue see it.
        mPending.set(true);
        super.setValue(value);
    }

    /** Sends the event with no value (null). */
    public void call() {
        setValue(null);
    }

    /**
     * The wrapper is a new object, so removeObserver with the original observer does not find it.
     */
    private Observer<T> once(Observer<? super T> observer) {
        return t -> {
            // A value already delivered is dropped, including the last value that LiveData replays
            // to a new observer.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        };
    }
}
