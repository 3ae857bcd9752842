package com.peltario.common.utils;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.peltario.common.base.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters every service request carries.
 */
public class BaseParams {

    /**
     * A new mutable map with the package name, app label, version name and version code, for the
     * caller to add its own parameters to.
     */
    public static Map<String, Object> getCommonParams(Application application) {
        Map<String, Object> params = new HashMap<>();
        PackageManager pm = application.getPackageManager();
        params.put(AppConfig.ApplicationId, application.getPackageName());
        // The app's label as the system shows it, in the current locale.
        params.put(AppConfig.AppName, application.getApplicationInfo().loadLabel(pm).toString());
        try {
            PackageInfo info = pm.getPackageInfo(application.getPackageName(), 0);
            params.put(AppConfig.AppVersion, info.versionName);
            // Stored as an Integer, while the other values in the map are Strings.
            params.put(AppConfig.AppCode, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the two version keys are missing, while the package name and label are
            // still there.
            e.printStackTrace();
        }
        return params;
    }
}
