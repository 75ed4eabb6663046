/*
 * Lazily builds one shared OkHttpClient with a 10 MB disk cache, timeouts from Constant, a logging
 * interceptor and the two cache interceptors. Static fields initialise in textual order when the
 * class loads, so the cache and the logging interceptor exist before getOkHttpClient first runs.
 * cancleRequest cancels every queued and running call of that shared client.
 */
package com.welvenix.guqin.network;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.manager.BaseApplication;
import com.welvenix.guqin.utils.SystemUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Function:retorfit2用okhttp3工具
 */

public class OkHttp3Utils {

    private static OkHttpClient mOkHttpClient;

    private static Cache cache = null;
    /**
     * Needs BaseApplication's context to be available when this class first loads.
     */
    private static File cacheDirectory = new File(BaseApplication.getContext().getCacheDir().getAbsolutePath(), "MyCache");

    static {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
    }



    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            // bodies carry tokens and payment data: log them only in a debuggable build
            boolean debuggable = (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            // Application interceptors run once per call, cache hits included. NetInterceptor runs
            // only on real network traffic, so the Cache-Control it writes is what the cache
            // stores.
            mOkHttpClient = new OkHttpClient.Builder()
                    //连接超时
                    .connectTimeout(Constant.CONNECT_TIME, TimeUnit.SECONDS)
                    //写去超时时间
                    .writeTimeout(Constant.WRITE_TIME, TimeUnit.SECONDS)
                    .readTimeout(Constant.READ_TIME, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    //缓存路径+大小
                    .cache(cache)
                    //显示请求日志log_s
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new NoNetInterceptor())
                    .addNetworkInterceptor(new NetInterceptor())
                    .build();
        }
        return mOkHttpClient;
    }

    //日志拦截器
    static HttpLoggingInterceptor loggingInterceptor =
            new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.i("RetrofitLog","retrofitBack ================================= " + message);
            SystemUtil.print("#################message:"+message);
        }
    });

    /**
     * Does nothing if the client has not been built yet.
     */
    public static void cancleRequest(){
        if(mOkHttpClient!=null)
            mOkHttpClient.dispatcher().cancelAll();
    }
}
