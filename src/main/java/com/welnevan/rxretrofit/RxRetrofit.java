/*
 * Wraps one Retrofit instance built by each init call around a fresh OkHttp client with 15-second
 * connect and 30-second read timeouts. create returns service proxies bound to that base URL.
 * Headers given to init are added to every outgoing request by an interceptor.
 */
package com.welnevan.rxretrofit;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services on a base URL, with Gson replies and RxJava 1 observables; the given headers
 * go with every request.
 */
public class RxRetrofit {
    private final Retrofit retrofit;

    private RxRetrofit(String baseUrl, final Map<String, String> headers) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // The interceptor is added only when there are headers to send.
        if (headers != null && !headers.isEmpty()) {
            client.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // header replaces any value of the same name, so these override headers that a
                    // service method sets.
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
        }
        // Retrofit requires the base URL to end in "/", otherwise build throws.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static RxRetrofit init(String baseUrl) {
        return new RxRetrofit(baseUrl, null);
    }

    public static RxRetrofit init(String baseUrl, HashMap<String, String> headers) {
        return new RxRetrofit(baseUrl, headers);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
