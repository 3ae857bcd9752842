package com.peltario.common.utils;

import com.google.gson.Gson;
import com.peltario.common.R;
import com.peltario.common.bean.AppConfigTextBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's settings file (res/raw/app_config.json) once and keeps it.
 */
public final class AppConfigUtils {
    private static AppConfigTextBean sBean;

    private AppConfigUtils() {
    }

    /** Returns null when the file can't be read or parsed (a later call tries again). */
    public static AppConfigTextBean getAppConfigTextBean() {
        // Gson returns null for an empty file, which also leaves the next call to retry.
        if (sBean == null) {
            try (Reader reader = new InputStreamReader(
                    Utils.getContext().getResources().openRawResource(R.raw.app_config), StandardCharsets.UTF_8)) {
                sBean = new Gson().fromJson(reader, AppConfigTextBean.class);
            } catch (Exception e) {
                KLog.e("app_config unreadable: " + e);
            }
        }
        return sBean;
    }
}
