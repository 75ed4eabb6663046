/*
 * Holds the application context and instance in static fields set in onCreate, and sets up the
 * WeChat API on demand. initSdk calls registerReceiver, which creates the IWXAPI from that stored
 * context, registers the app ID and listens for the WeChat refresh broadcast. onCreate must
 * therefore run before initSdk.
 */
package com.welvenix.guqin.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseApplication extends Application{

    private IWXAPI api;
    private static Context mContext;
    private static BaseApplication application;
    private WechatBroadcastReceiver receiver;


    @Override
    public void onCreate() {
        super.onCreate();
        //初始化Context
        mContext = getApplicationContext();

        application = this;
    }

    public void initSdk(){
        //初始化微信
        registerReceiver();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return application;
    }


    /**
     * Null until initSdk or registerReceiver has created the API.
     */
    public IWXAPI getApi() {
        return api;
    }

    public void registerReceiver() {
        api = WXAPIFactory.createWXAPI(mContext, null, true);
        api.registerApp("YOUR_WECHAT_APP_ID");


        //需要注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        registerReceiver(receiver, intentFilter);

    }

    /**
     * Unregisters only when a receiver object is held.
     */
    public void unRegisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    public static Context getContext() {
        return mContext;
    }


    class WechatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registers the app ID again on each refresh broadcast and logs whether that
            // succeeded.
            boolean flag = api.registerApp("YOUR_WECHAT_APP_ID");
            Log.i("", "==========flag:" + flag);
        }

    }

}
