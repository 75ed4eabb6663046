/*
 * Lazily builds one shared Retrofit instance on the first call and returns it afterwards; it
 * reuses the shared OkHttp client, parses bodies with Gson and wraps calls as RxJava 2 types.
 */
package com.welvenix.guqin.network;

import com.welvenix.guqin.constant.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Function:Retrofit 的创建
 */

public class RetrofitUtils {

    private static Retrofit mRetrofit;

    protected static Retrofit getRetrofit() {
        // Built once, so the base URL, client and converters are fixed after the first call.
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(OkHttp3Utils.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }
}
