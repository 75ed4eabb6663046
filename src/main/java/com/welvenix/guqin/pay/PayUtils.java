/*
 * Sends payment requests through the WeChat open SDK. getInstance creates and registers the SDK
 * handle and keeps it in static fields; pay uses whatever handle the latest getInstance stored, so
 * getInstance must be called at least once before pay. Calling getInstance with a different
 * context builds a fresh handle that replaces the old one.
 */
package com.welvenix.guqin.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvenix.guqin.bean.PayBean;

/**
 * 支付工具，type 1 为微信支付
 */
public class PayUtils {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static PayUtils instance;
    private static Context mContext;
    private static IWXAPI api;

    private PayUtils(Context context) {
        mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        // Registration comes before any sendReq so the SDK recognises the app id.
        api.registerApp(APP_ID);
    }

    public static PayUtils getInstance(Context context) {
        if (instance == null || mContext != context) {
            instance = new PayUtils(context);
        }
        return instance;
    }

    public static void pay(int type, PayBean.Data data) {
        // Any other type does nothing.
        if (type == 1) {//微信支付
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.packageValue = data.getPackageValue();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.sign = data.getSign();
            api.sendReq(req);
        }
    }
}
