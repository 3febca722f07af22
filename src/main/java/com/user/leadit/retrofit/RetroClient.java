/*
 * Builds a new Retrofit service for ApiInterface on every getApiService call. The base URL is read
 * from the "MGarage_Customer" shared preferences, with a fixed fallback, and the OkHttp client
 * gets 60-second read and connect timeouts plus one interceptor. Because nothing is cached, a
 * changed baseUrl preference takes effect for the next service created.
 */
package com.user.leadit.retrofit;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    private static Retrofit getRetrofitInstance(Context context) {
        // Retrofit throws when the base URL does not end in a slash, so any stored baseUrl must
        // keep its trailing slash.
        return new Retrofit.Builder()
                .baseUrl(context.getSharedPreferences("MGarage_Customer", Context.MODE_PRIVATE).getString("baseUrl", "http://203.0.113.10:8085/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getRequestHeader(context))
                .build();
    }
    public static OkHttpClient getRequestHeader(final Context mContext)
    {
        OkHttpClient httpClient=new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor()
                {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request=chain.request();
                        // The rebuilt request keeps the original method and body, so each request
                        // continues down the chain as it arrived.
                        Request.Builder builder=request.newBuilder()
                                                    .method(request.method(),request.body());
                        request=builder.build();
                        return chain.proceed(request);
                    }
                })
                .build();

        return httpClient;
    }

    public static ApiInterface getApiService(Context context)
    {
        // Each call constructs a fresh Retrofit and OkHttpClient, so a caller should hold on to
        // the returned service to reuse its connections.
        return getRetrofitInstance(context).create(ApiInterface.class);
    }
}
