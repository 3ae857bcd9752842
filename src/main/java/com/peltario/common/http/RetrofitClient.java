package com.peltario.common.http;

import android.content.Context;
import android.preference.PreferenceManager;

import com.peltario.common.R;
import com.peltario.common.base.AppConfig;
import com.peltario.common.utils.Utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services with the Gson converter and the RxJava 2 call adapter.
 */
public class RetrofitClient {

    /**
     * The base URL is the AppConfig.baseUrl setting as stored at this call, or
     * R.string.default_base_url when none is stored; a later change needs a new service.
     */
    public static <T> T create(Class<T> service) {
        Context context = Utils.getContext();
        // Retrofit requires the base URL to end with '/', so a stored value must end with it too.
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(AppConfig.baseUrl, context.getString(R.string.default_base_url));
        // Each call builds a new Retrofit instance and a new converter.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
