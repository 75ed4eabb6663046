/*
 * Declares the Retrofit endpoints that NetWorks calls, each returning a Flowable of a bean type.
 */
package com.welvenix.guqin.network;

import com.welvenix.guqin.bean.LoginBean;
import com.welvenix.guqin.bean.PayBean;
import com.welvenix.guqin.bean.PayStateBean;
import com.welvenix.guqin.bean.PriceBean;
import com.welvenix.guqin.bean.UnionBean;

import io.reactivex.Flowable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class UrlManager {
    /**
     * Sent as the header "cache:5" on getToken; NetInterceptor turns this into max-age=5, so a
     * token response is reused from cache for five seconds.
     */
    private static final int cacheTime = 5;

    public interface NetService{

        /**
         * 获取通行证
         */
        @GET("plugin.php?id=xinxiu_network:extend&action=send_url&url=http://www.music-site.example/")
        @Headers("cache:" + cacheTime)
        Flowable<UnionBean> getToken(@Query("token") String url);

        /**
         * 价格
         */
        @GET("source/plugin/jnpar_pay/tiaoyinqianshulili1.php")
        Flowable<PriceBean> getPrice();

        /**
         * 信息
         */
        @POST("?")
        Flowable<LoginBean> getLoginDetail(@QueryMap HashMap<String, String> options);


        /**
         * 购买
         */
        @POST("plugin.php?id=jnpar_pay:lilipay")
        Flowable<PayBean> getPay(@QueryMap HashMap<String, String> options);


        /**
         * 检查交易状态
         */
        @POST("plugin.php?id=jnpar_pay:query3")
        Flowable<PayStateBean> getPayState(@Query("out_trade_no") String out_trade_no);
    }
}
