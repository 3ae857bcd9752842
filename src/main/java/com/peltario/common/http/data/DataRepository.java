package com.peltario.common.http.data;

import com.peltario.common.base.BaseModel;
import com.peltario.common.http.BaseResponse;
import com.peltario.common.http.RetrofitClient;
import com.peltario.common.http.service.ApiService;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The view models' model: forwards to the wallpaper service made when this object is created.
 */
public class DataRepository extends BaseModel {
    private final ApiService apiService;

    public DataRepository() {
        // The base URL is fixed when this repository is built; a changed setting needs a new
        // repository.
        apiService = RetrofitClient.create(ApiService.class);
    }

    public Observable<BaseResponse> getWallpaperLibraryList(RequestBody body) {
        return apiService.getWallpaperLibraryList(body);
    }
}
