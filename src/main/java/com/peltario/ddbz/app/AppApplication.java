package com.peltario.ddbz.app;

import android.app.Application;

import com.peltario.common.utils.Utils;

/**
 * Hands the application context to the static helpers (DAO, settings and config readers).
 */
public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so Utils.getContext is set
        // before the screens use it.
        Utils.init(this);
    }
}
