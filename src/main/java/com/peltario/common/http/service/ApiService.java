package com.peltario.common.http.service;

import com.peltario.common.http.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The wallpaper service's calls, relative to the base URL.
 */
public interface ApiService {
    /** body is {"request": DesUtils.encrypt3DES(params json)}. */
    @POST("wallpaper/list")
    Observable<BaseResponse> getWallpaperLibraryList(@Body RequestBody body);
}
