/*
 * Builds the parameter maps for the WeChat code exchange, profile and union ID requests, and for
 * the account login and payment requests.
 */
package com.welvenix.guqin.mvp.model;

import com.welvenix.guqin.constant.Constant;

import java.util.HashMap;

public class MainActivityModel {
    /**
     * Shared by every getter: each call clears and refills this one map and returns it. A map
     * obtained earlier therefore changes on the next call and must be used before then.
     */
    private HashMap<String,String> params = new HashMap<>();

    public HashMap<String, String> getWXLoginParanm(String code) {
        params.clear();
        params.put("grant_type", "authorization_code");
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", Constant.key_wet);
        params.put("code", code);
        return params;
    }

    public HashMap<String, String> getWXUserParanm(String accessToken, String openid) {
        params.clear();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        return params;
    }

    /**
     * The openid argument is stored under the "unionid" key.
     */
    public HashMap<String, String> getUnionParanm(String accessToken, String openid) {
        params.clear();
        params.put("access_token", accessToken);
        params.put("unionid", openid);
        return params;
    }

    /**
     * md5time goes in as "timestamp" and md5code as "sign".
     */
    public HashMap<String, String> getLoginParam(String app_key, String action, String weixinid, String md5time, String nickname, String md5code) {
        params.clear();
        params.put("api", app_key);
        params.put("action", action);
        params.put("unionid", weixinid);
        params.put("timestamp", md5time);
        params.put("uname", nickname);
        params.put("sign", md5code);
        return params;
    }

    public HashMap<String, String> getPayParams(String apitoken, String total_fee, String buyid, String desc) {
        params.clear();
        params.put("apitoken", apitoken);
        params.put("total_fee", total_fee);
        params.put("buyid", buyid);
        params.put("desc", desc);
        return params;
    }
}
