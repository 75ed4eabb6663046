/*
 * Runs one OkHttp request per call on OkHttp's own threads and hands the outcome back on the main
 * thread through a shared main-looper Handler. doHttpReqeust builds either a form POST or a GET
 * with query parameters and reads the body on the network thread. It then posts onSuccess for 2xx
 * codes and onFaileure otherwise. isNetWorkConnected is a separate synchronous check.
 */
package com.welvenix.guqin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.welvenix.guqin.network.OkHttp3Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的 http 请求：子线程请求，主线程回调
 */
public class HttpUtils {

    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public interface StringCallback {
        void onSuccess(String result);

        void onFaileure(int stateCode, Exception e);
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which yields false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @param method "GET" 参数拼在地址后面，"POST" 参数作为表单提交
     */
    public static void doHttpReqeust(String method, String url, HashMap<String, String> params, final StringCallback callback) {
        Request.Builder builder = new Request.Builder();
        // Any other method, including null, falls to the GET branch; params must be non-null in
        // both branches.
        if ("POST".equalsIgnoreCase(method)) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
            builder.url(url).post(body.build());
        } else {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build()).get();
        }
        OkHttp3Utils.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFaileure(-1, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String result;
                try {
                    // string() reads the whole body here, off the main thread, so the posted
                    // Runnable only carries the finished text.
                    result = response.body().string();
                } catch (IOException e) {
                    // A read failure reuses onFailure, so the callback sees -1 just as for a
                    // transport error; finally still closes the response.
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 2xx counts as success; a 404, for example, reaches onFaileure(404,
                        // IOException("HTTP 404")) and the body is dropped.
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFaileure(code, new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
