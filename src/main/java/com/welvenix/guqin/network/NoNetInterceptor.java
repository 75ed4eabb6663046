/*
 * While NetWorkUtils reports no connection, forces each request to be answered from OkHttp's cache
 * and marks the response as usable up to an hour stale. With a connection, the request passes
 * through unchanged.
 */
package com.welvenix.guqin.network;

import android.util.Log;

import com.welvenix.guqin.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NoNetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i("", "###########NoNetInterceptor");
        Request request = chain.request();
        if(!NetWorkUtils.isConnected()){//没有网络连接时
            // With FORCE_CACHE and nothing cached, OkHttp answers with a 504 instead of going to
            // the network.
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            Log.i("", "###########无网络设置_common");
            Response response = chain.proceed(request);
            // 60 * 60 = 3600 seconds, or one hour of allowed staleness.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60)
                    .removeHeader("Pragma")
                    .build();
        }
        return chain.proceed(request);
    }
}
