/*
 * Rewrites each response fetched over the network so OkHttp's cache keeps it for the number of
 * seconds given in the request's "cache" header. It is registered as a network interceptor, so it
 * never sees answers served from the cache, and it rewrites only while NetWorkUtils reports a
 * connection.
 */
package com.welvenix.guqin.network;

import android.util.Log;

import com.welvenix.guqin.utils.NetWorkUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Log.i("", "###########NetInterceptor");
        Request request = chain.request();
        if(NetWorkUtils.isConnected()){ //网络连接正常时
            int cacheTime = 0;
            String cacheHeader =request.header("cache");
            Log.i("", "#######cacheTime:"+cacheHeader);
            // A missing header becomes "0", and a non-numeric value such as "abc" leaves cacheTime
            // at 0; either way the response gets max-age=0.
            if(cacheHeader==null){
                cacheHeader="0";
            }
            try {
                cacheTime = Integer.parseInt(cacheHeader);
            } catch (Exception e) {
                Log.i("", "#######cacheTime 时间设置不对");
            }
            //按请求头 "cache" 给出的秒数设置响应的缓存时间
            Response response = chain.proceed(request);
            return response.newBuilder().removeHeader("Pragma")
                    .header("Cache-Control", "public, max-age=" +cacheTime).build();
        }
        return chain.proceed(request);
    }
}
