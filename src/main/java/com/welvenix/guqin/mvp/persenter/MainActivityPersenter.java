/*
 * Drives the WeChat sign-in, account token, price and payment requests for the main screen and
 * reports each outcome to the IMainActivityViews callback. Sign-in exchanges a code for a WXBean,
 * then fetches the WeChat profile. That profile is cached as raw JSON in SharedPreferences and
 * replayed by getWeiXinUserInfoFromCache, while the avatar is downloaded on a worker thread and
 * handed to mHandler. getNetToken, getPay, getPayState and getPrice go through NetWorks with a
 * CommonSubscriber passed to addSubscribe. The model's shared parameter map is taken just before
 * each request.
 */
package com.welvenix.guqin.mvp.persenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvenix.guqin.bean.LoginBean;
import com.welvenix.guqin.bean.PayBean;
import com.welvenix.guqin.bean.PayStateBean;
import com.welvenix.guqin.bean.PriceBean;
import com.welvenix.guqin.bean.UnionBean;
import com.welvenix.guqin.bean.WXBean;
import com.welvenix.guqin.bean.WXUserBean;
import com.welvenix.guqin.constant.Constant;
import com.welvenix.guqin.mvp.model.MainActivityModel;
import com.welvenix.guqin.mvp.views.IMainActivityViews;
import com.welvenix.guqin.network.CommonSubscriber;
import com.welvenix.guqin.network.NetWorks;
import com.welvenix.guqin.utils.HttpUtils;
import com.welvenix.guqin.utils.Md5Utils;
import com.welvenix.guqin.utils.SharedPreferencesUtils;
import com.welvenix.guqin.utils.SystemUtil;
import com.welvenix.guqin.utils.Util;

import java.util.HashMap;

public class MainActivityPersenter extends BasePresenter<IMainActivityViews> {

    /**
     * Kept for getPay, which reads the stored net token from SharedPreferences with it.
     */
    private Context mContext;
    private IMainActivityViews views;
    private MainActivityModel model;

    public MainActivityPersenter(Context context, IMainActivityViews lisenter) {
        mContext = context;
        views = lisenter;
        model = new MainActivityModel();

    }

    /**
     * Offline, this fails at once without sending a request. Otherwise it GETs Constant.WXUrl with
     * the code-exchange parameters and passes the parsed WXBean to the view before onLoadSuccess.
     */
    public void getWeiXinInfo(Context context, final String code) {

        final HashMap<String,String> map = model.getWXLoginParanm(code);
        SystemUtil.print("################getWeiXinInfo11111");
        boolean isNetWork = HttpUtils.isNetWorkConnected(context);
        if(isNetWork){
            HttpUtils.doHttpReqeust("GET", Constant.WXUrl, map, new HttpUtils.StringCallback() {

                @Override
                public void onSuccess(String data) {

                    Gson gson = new Gson();
                    // the response carries the access token, so its body is not logged
                    SystemUtil.print("##########getWeiXinInfo");
                    final WXBean wxBean = gson.fromJson(data, WXBean.class);
                    views.updateWXLoginInfo(wxBean);
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int errCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        }else {
            views.onLoadFailed();
        }

    }

    /**
     * Fetches the WeChat profile from Constant.WXUserUrl; offline, it reports failure with no
     * request.
     */
    public void getWeiXinUserInfo(final Context mContext, String access_token, final String openid) {
        SystemUtil.print("##########getWeiXinUserInfo22222222");
        final HashMap<String,String> map = model.getWXUserParanm(access_token, openid);
        boolean isNetWork = HttpUtils.isNetWorkConnected(mContext);
        if(isNetWork){
            HttpUtils.doHttpReqeust("GET", Constant.WXUserUrl, map, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String data) {
                    // The raw response is written under WXUSERJSON before parsing;
                    // getWeiXinUserInfoFromCache later reads this entry.
                    SharedPreferencesUtils.saveStringData(mContext,Constant.WXUSERJSON,data);
                    Gson gson = new Gson();
                    SystemUtil.print("##########getWeiXinUserInfo:" + data);
                    final WXUserBean wxBean = gson.fromJson(data, WXUserBean.class);

                    views.updateWXName(wxBean.getNickname());
                    views.updateUnion(wxBean.getUnionid());

                    final String headerUrl = wxBean.getHeadimgurl();
                    // The avatar is downloaded off the callback thread, and the bitmap comes back
                    // through mHandler with what 1. A download error is only printed, so the view
                    // gets neither a header image nor a failure call.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = Util.getbitmap(headerUrl);
                                Message message = new Message();
                                message.obj = bitmap;
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();

                    // Runs right after the download thread starts, so success is reported before
                    // the avatar arrives.
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int errCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        }else {
            views.onLoadFailed();
        }

    }

    /**
     * POSTs to Constant.unionUrl; the literal "1" is passed as openid, which the model stores
     * under the "unionid" key.
     */
    public void getUnionId(Context mContext, String access_token) {
        SystemUtil.print("##########getUnionId:");
        final HashMap<String,String> map = model.getUnionParanm(access_token, "1");
        boolean isNetWork = HttpUtils.isNetWorkConnected(mContext);
        if(isNetWork){
            HttpUtils.doHttpReqeust("POST", Constant.unionUrl, map, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String data) {
                    SystemUtil.print("##########getUnionId:" + data);
                    // dealWithUnionData returns an empty string for a reply without the callback
                    // wrapper. Gson returns null for empty input, and the null check below turns
                    // that into onLoadFailed.
                    String unionStr = dealWithUnionData(data);

                    Gson gson = new Gson();
                    UnionBean unionBean = gson.fromJson(unionStr, UnionBean.class);
                    if (unionBean == null) {
                        views.onLoadFailed();
                        return;
                    }
                    views.updateUnion(unionBean.getUnionid());
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int errCode, Exception e) {
                    SystemUtil.print("##########Exception:" + e);
                    views.onLoadFailed();
                }
            });
        }else {
            views.onLoadFailed();
        }

    }

    /**
     * Created with the no-argument constructor while the presenter is constructed, so it uses the
     * Looper of the constructing thread and delivers updateHeaderImg there. That thread must have
     * a Looper. Only what 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bitmap bitmap = (Bitmap) msg.obj;
                views.updateHeaderImg(bitmap);
            }
        }
    };

    // strips the JSONP wrapper "callback( ... )" and returns the inner JSON
    private String dealWithUnionData(String unionid) {
        // Example: callback({"unionid":"a"}) splits on "(" into "callback" and {"unionid":"a"}),
        // and the part before the first ")" is {"unionid":"a"}. Empty or unwrapped input yields an
        // empty string.
        if (!TextUtils.isEmpty(unionid) && unionid.contains("callback")) {
            String[] splits = unionid.split("\\(");
            return splits[1].split("\\)")[0];
        }
        return "";
    }

    public void getNetToken(String weixinid, String nickname) {
        SystemUtil.print("##########getNetToken:");
        // One clock reading feeds both the signature and the timestamp parameter, so they always
        // match. Example: weixinid "u1" at 1000 ms signs "u11000" followed by Constant.key.
        long currentTimeMillis = System.currentTimeMillis();
        String md5code = Md5Utils.getMd5Code(weixinid + currentTimeMillis + Constant.key);
        final HashMap<String,String> map = model.getLoginParam("1", "login", weixinid, "" + currentTimeMillis, nickname, md5code);
        addSubscribe(NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>(){

            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(LoginBean loginBean) {
                // A response counts only when its code equals "1", ignoring case; anything else
                // reports failure and sends no token data to the view.
                if(loginBean==null||!loginBean.getCode().equalsIgnoreCase("1")){
                    views.onLoadFailed();
                    return;
                }
                String apitoken = loginBean.getApitoken();
                String group_id = loginBean.getGroupid();
                String groupexpiry = loginBean.getGroupexpiry();
                String coins = loginBean.getExtcredits2();
                String extcredits3 = loginBean.getExtcredits3();
                String uid = loginBean.getUid();
                // The argument order differs from the reads above: coins (extcredits2) comes
                // before groupexpiry.
                views.updateNetToken(apitoken,group_id,coins,groupexpiry,extcredits3,uid);

            }
        }, map));
    }

    /**
     * Reuses the cached profile whenever the stored string is non-empty, and ignores access_token
     * and openid in that case. Only an empty or missing cache falls back to the network fetch,
     * which fills the cache on success.
     */
    public void getWeiXinUserInfoFromCache(Context mContext, String access_token, String openid) {
        String json= SharedPreferencesUtils.getStringData(mContext, Constant.WXUSERJSON,"");
        if (TextUtils.isEmpty(json)){
            getWeiXinUserInfo(mContext,access_token,openid);
        }else {
            Gson gson = new Gson();
            SystemUtil.print("##########getWeiXinUserInfoFromCache:" + json);
            final WXUserBean wxBean = gson.fromJson(json, WXUserBean.class);

            views.updateWXName(wxBean.getNickname());
            views.updateUnion(wxBean.getUnionid());

            final String headerUrl = wxBean.getHeadimgurl();
            new Thread() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Util.getbitmap(headerUrl);
                        Message message = new Message();
                        message.obj = bitmap;
                        message.what = 1;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            views.onLoadSuccess();
        }


    }

    /**
     * The net token defaults to an empty string when none has been stored, and is sent as
     * "apitoken".
     */
    public void getPay(String totalfee, String buyid, String desc) {
        String netToken = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        final HashMap<String,String> pays = model.getPayParams(netToken, totalfee, buyid, desc);
        addSubscribe(NetWorks.getPay(new CommonSubscriber<PayBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayBean payBean) {
                // The single | evaluates both the code check and getData(). The null test before
                // || still short-circuits first, so a null bean never reaches them.
                if (payBean == null || !payBean.getCode().equalsIgnoreCase("1") | payBean.getData() == null) {
                    views.onLoadFailed();
                    return;
                }
                views.updatePay(payBean.getData());
            }
        }, pays));
    }

    /**
     * The buy ID is passed straight to NetWorks; a code of "1" passes the server message to the
     * view.
     */
    public void getPayState(String buyId) {

        addSubscribe(NetWorks.getPayState(new CommonSubscriber<PayStateBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PayStateBean payStateBean) {
                if (payStateBean == null || !payStateBean.getCode().equalsIgnoreCase("1")) {
                    views.onLoadFailed();
                    return;
                }
                views.updatePayState(payStateBean.getMessage());
            }
        }, buyId));
    }

    /**
     * Unlike the other responses, the price code is numeric and compared with 1; on success,
     * price3 and time go to the view.
     */
    public void getPrice() {

        addSubscribe(NetWorks.getPrice(new CommonSubscriber<PriceBean>() {
            @Override
            public void onComplete() {
                views.onLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                views.onLoadFailed();
            }

            @Override
            public void onNext(PriceBean priceBean) {
                if (priceBean == null || priceBean.getCode()!=1) {
                    views.onLoadFailed();
                    return;
                }
                views.updatePrice(priceBean.getPrice3(),priceBean.getTime());

            }
        }));
    }
}
