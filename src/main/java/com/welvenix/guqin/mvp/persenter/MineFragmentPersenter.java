/*
 * Serves the account, payment and price data for the "mine" screen. Each method either calls
 * HttpUtils with a callback or registers a CommonSubscriber through addSubscribe, then reports to
 * the IMineFragmentViews with update calls and onLoadSuccess or onLoadFailed. The WeChat flow runs
 * in steps: getWeiXinInfo turns a code into a WXBean, then getWeiXinUserInfo (or its cached
 * variant) fetches the profile. The avatar downloads on a background thread and reaches the view
 * through mHandler. The profile JSON is shared across calls in SharedPreferences under
 * Constant.WXUSERJSON, and getPay reads the server token saved under Constant.NETTOKEN.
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
import com.welvenix.guqin.mvp.model.MineFragmentModel;
import com.welvenix.guqin.mvp.views.IMineFragmentViews;
import com.welvenix.guqin.network.CommonSubscriber;
import com.welvenix.guqin.network.NetWorks;
import com.welvenix.guqin.utils.HttpUtils;
import com.welvenix.guqin.utils.Md5Utils;
import com.welvenix.guqin.utils.SharedPreferencesUtils;
import com.welvenix.guqin.utils.SystemUtil;
import com.welvenix.guqin.utils.Util;

import java.util.HashMap;

public class MineFragmentPersenter extends BasePresenter<IMineFragmentViews> {
    private Context mContext;
    private IMineFragmentViews views;
    private MineFragmentModel model;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter.
     * Download threads post what==1 messages carrying a Bitmap, so updateHeaderImg runs on that
     * thread; any other what value is ignored.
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

    /**
     * Every callback below goes to the views given here. The model is only asked for request
     * parameter maps.
     */
    public MineFragmentPersenter(Context mContext, IMineFragmentViews views) {
        this.mContext = mContext;
        this.views = views;
        model = new MineFragmentModel();
    }


    /**
     * 根据code获取微信用户信息
     */
    public void getWeiXinInfo(Context context, String code) {
        HashMap<String, String> map = model.getWXLoginParanm(code);
        SystemUtil.print("################getWeiXinInfo11111");
        // With no connection no request is sent and the view gets onLoadFailed at once; the other
        // HttpUtils calls below behave the same way.
        if (HttpUtils.isNetWorkConnected(context)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUrl, map, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String s) {
                    Gson g = new Gson();
                    SystemUtil.print("##########getWeiXinInfo");
                    // The body is parsed as-is, and the bean reaches updateWXLoginInfo before
                    // onLoadSuccess is signalled.
                    WXBean wxBean = g.fromJson(s, WXBean.class);
                    SystemUtil.print("############# Unionid:" + wxBean.getUnionid());
                    views.updateWXLoginInfo(wxBean);
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int stateCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * 获取微信用户信息
     *
     * @param token
     * @param openid
     */
    public void getWeiXinUserInfo(Context mContext, String token, String openid) {
        SystemUtil.print("##########getWeiXinUserInfo22222222");
        HashMap<String, String> map = model.getWXUserParanm(token, openid);
        if (HttpUtils.isNetWorkConnected(mContext)) {
            HttpUtils.doHttpReqeust("GET", Constant.WXUserUrl, map, new HttpUtils.StringCallback() {
                @Override
                public void onSuccess(String s) {
                    // The raw profile JSON is stored before it is parsed, so
                    // getWeiXinUserInfoFromCache can later skip this request.
                    SharedPreferencesUtils.saveStringData(mContext, Constant.WXUSERJSON, s);
                    Gson g = new Gson();
                    SystemUtil.print("##########getWeiXinUserInfo:" + s);
                    WXUserBean wxUserBean = g.fromJson(s, WXUserBean.class);
                    views.updateWXName(wxUserBean.getNickname());
                    // The profile's openid is the value passed to updateUnion.
                    views.updateUnion(wxUserBean.getOpenid());
                    final String headerUrl = wxUserBean.getHeadimgurl();
                    /**
                     * 获取图片下载图片
                     */
                    new Thread() {
                        public void run() {
                            try {
                                Bitmap bitmap = Util.getbitmap(headerUrl);
                                Message msg = new Message();
                                msg.obj = bitmap;
                                msg.what = 1;
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    // This fires as soon as the thread starts, before the avatar has arrived.
                    views.onLoadSuccess();
                }

                @Override
                public void onFaileure(int stateCode, Exception e) {
                    views.onLoadFailed();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * 根据token获取unionId
     */
    public void getUnionId(Context context, String token) {
        SystemUtil.print("##########getUnionId:");
        HashMap<String, String> map = model.getUnionParanm(token, "1");
        if (HttpUtils.isNetWorkConnected(context)) {
            HttpUtils.doHttpReqeust("POST", Constant.unionUrl, map, new HttpUtils.StringCallback() {

                @Override
                public void onFaileure(int stateCode, Exception e) {
                    SystemUtil.print("##########Exception:" + e);
                    views.onLoadFailed();
                }

                @Override
                public void onSuccess(String result) {
                    SystemUtil.print("##########getUnionId:" + result);
                    // A reply wrapped as callback(...) is unwrapped before parsing. Otherwise an
                    // empty string results, Gson returns null for it, and the null check reports
                    // failure.
                    String resultDatas = dealWithUnionData(result);
                    Gson g = new Gson();
                    UnionBean unionBean = g.fromJson(resultDatas, UnionBean.class);
                    if (unionBean == null) {
                        views.onLoadFailed();
                        return;
                    }
                    views.updateUnion(unionBean.getOpenid());
                    views.onLoadSuccess();
                }
            });
        } else {
            views.onLoadFailed();
        }
    }

    /**
     * 处理getUnionId接口返回的json数据
     */
    private String dealWithUnionData(String unionData) {
        // Takes the text after the first '(' up to the next ')'. Example: callback({"openid":"x"})
        // splits into "callback" and {"openid":"x"}), then into {"openid":"x"}. Null, empty or
        // text without "callback" gives "".
        if (!TextUtils.isEmpty(unionData) && unionData.contains("callback")) {
            String[] s = unionData.split("\\(");
            String[] s1 = s[1].split("\\)");
            return s1[0];
        }
        return "";
    }

    /**
     * 登录获取云数据的token值
     */
    public void getNetToken(String weixinid, String nickname) {
        SystemUtil.print("##########getNetToken:");
        long timeMillis = System.currentTimeMillis();
        // The account sent to the server is the WeChat id with a fixed suffix appended.
        String account = weixinid + "com.yunzhichu.nanjingbbb";
        // The signature is the MD5 of account, millisecond timestamp and Constant.key joined with
        // no separators. Example: id "abc" at time 1000 hashes "abc" + suffix + "1000" + key. The
        // same timeMillis is also sent as a parameter.
        String md5Code = Md5Utils.getMd5Code(account + timeMillis + Constant.key);
        HashMap<String, String> map = model.getLoginParam("1", "login", account, "" + timeMillis, nickname, md5Code);
        addSubscribe(NetWorks.getLoginDetail(new CommonSubscriber<LoginBean>() {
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
                // Only a code equal to "1" (case ignored) passes the six account fields to
                // updateNetToken; a null bean or any other code reports onLoadFailed.
                if (loginBean != null && loginBean.getCode().equalsIgnoreCase("1")) {
                    views.updateNetToken(loginBean.getApitoken(), loginBean.getGroupid()
                            , loginBean.getExtcredits2(), loginBean.getGroupexpiry()
                            , loginBean.getExtcredits3(), loginBean.getUid());
                } else {
                    views.onLoadFailed();
                }
            }
        }, map));
    }

    /**
     * 从缓存中获取微信用户信息
     *
     * @param mContext
     * @param token
     * @param openid
     */
    public void getWeiXinUserInfoFromCache(Context mContext, String token, String openid) {
        // An empty value means nothing is cached, so this falls back to the request that fills the
        // cache. Otherwise the cached JSON is used without a request, and token and openid are not
        // used.
        String stringData = SharedPreferencesUtils.getStringData(mContext, Constant.WXUSERJSON, "");
        if (TextUtils.isEmpty(stringData)) {
            getWeiXinUserInfo(mContext, token, openid);
        } else {
            Gson g = new Gson();
            SystemUtil.print("##########getWeiXinUserInfoFromCache:" + stringData);
            WXUserBean wxUserBean = g.fromJson(stringData, WXUserBean.class);
            views.updateWXName(wxUserBean.getNickname());
            views.updateUnion(wxUserBean.getOpenid());
            final String headerUrl = wxUserBean.getHeadimgurl();
            /**
             * 获取图片下载图片
             */
            new Thread() {
                public void run() {
                    try {
                        Bitmap bitmap = Util.getbitmap(headerUrl);
                        Message msg = new Message();
                        msg.obj = bitmap;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            views.onLoadSuccess();
        }
    }

    /**
     * 获取生成订单所需要的信息数据，包括订单号，支付订单所需要的字符串
     *
     * @param totalfee
     * @param buyid
     * @param desc
     */
    public void getPay(String totalfee, String buyid, String desc) {
        // The token saved under Constant.NETTOKEN, or "" when nothing is stored, is put into the
        // payment parameters.
        String nettoken = SharedPreferencesUtils.getStringData(mContext, Constant.NETTOKEN, "");
        HashMap<String, String> map = model.getPayParams(nettoken, totalfee, buyid, desc);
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
                // Only code "1" with non-null data reaches updatePay; anything else reports
                // onLoadFailed.
                if (payBean!=null&&payBean.getCode().equalsIgnoreCase("1")&payBean.getData()!=null){
                    views.updatePay(payBean.getData());
                }else {
                    views.onLoadFailed();
                }
            }
        }, map));
    }

    /**
     * 获取用户支付状态
     * @param orderId
     */
    public void getPayState(String orderId){
        // The order id goes straight to NetWorks, with no parameter map built.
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
            public void onNext(PayStateBean paystateBean) {
                // Only code "1" passes the server's message to updatePayState.
                if (paystateBean!=null&&paystateBean.getCode().equalsIgnoreCase("1")){
                    views.updatePayState(paystateBean.getMessage());
                }else {
                    views.onLoadFailed();
                }
            }
        },orderId));
    }

    /**
     * 从云端获取价格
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
                // The code is compared as a number here, unlike the string codes above; price3 and
                // time are the fields the view receives.
                if (priceBean != null && priceBean.getCode() == 1) {
                    views.updatePrice(priceBean.getPrice3(),priceBean.getTime());
                } else {
                    views.onLoadFailed();
                }
            }
        }));
    }



}
