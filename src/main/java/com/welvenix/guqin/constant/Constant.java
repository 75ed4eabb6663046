/*
 * Holds app-wide preference keys, timeouts and addresses as static fields. The final strings are
 * fixed when the class is first loaded, so the guqin.server and guqin.wxapi system properties must
 * be set before any code touches Constant. The non-final fields are process-wide mutable state
 * shared by every reader and are never persisted here.
 */
package com.welvenix.guqin.constant;

public class Constant {
    //SharedPreferences 的键
    public static final String PERMISSION_REFUSE = "permission_refuse";
    public static final String NETTOKEN = "nettoken";
    public static final String AUTO = "auto";
    public static final String isTune = "istune";
    public static final String yq_type = "yq_type";
    public static final String QQTOKEN = "qqtoken";
    public static final String EXPIRESIN = "expiresin";
    public static final String OPENID = "openid";
    public static final String LOGINTYPE = "logintype";
    public static final String WXUSERJSON = "wxuserjson";

    //运行时共享的状态
    public static boolean isZx = false;
    public static boolean isMember = false;
    public static int jtType = -1;
    public static String AUTOTXT = "";

    //OkHttp 超时(秒)
    public static final long CONNECT_TIME = 10;
    public static final long WRITE_TIME = 10;
    public static final long READ_TIME = 10;

    //接口签名密钥 / 微信 AppSecret
    public static final String key = "YOUR_API_KEY";
    public static final String key_wet = "YOUR_WECHAT_APP_SECRET";

    //系统属性 guqin.server / guqin.wxapi 让运行和测试改连本机的替身服务器
    public static final String BASE_URL = System.getProperty("guqin.server", "http://www.music-site.example/");
    public static final String WX_API = System.getProperty("guqin.wxapi", "https://api.weixin.qq.com/");
    public static final String WXUrl = WX_API + "sns/oauth2/access_token";
    public static final String WXUserUrl = WX_API + "sns/userinfo";
    public static final String unionUrl = "https://graph.qq.com/oauth2.0/me";

    //网页
    public static final String yinSiUrl = BASE_URL + "yinsi.html";
    public static final String TYJC = BASE_URL + "tyjc.html";
    public static final String serviceUrl = BASE_URL + "service.html";
    public static final String zhuXiao = BASE_URL + "zhuxiao.html";
}
