package com.pelvolin.xlcg.http;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit access to ApiService on ConfigUrls.ApiUrl. Replies are parsed by Gson and the callbacks
 * run on the main thread.
 */
public class InterfaceRequest {

    public static ApiService getApiService() {
        Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConfigUrls.ApiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build();
        return retrofit.create(ApiService.class);
    }
}
