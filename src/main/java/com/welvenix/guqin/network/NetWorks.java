/*
 * Static entry points that each pair one UrlManager.NetService call with a caller's
 * CommonSubscriber. Every method hands the Flowable to setSubscribe, which applies the shared
 * schedulers from RxUtils and subscribes.
 */
package com.welvenix.guqin.network;

import com.welvenix.guqin.bean.LoginBean;
import com.welvenix.guqin.bean.PayBean;
import com.welvenix.guqin.bean.PayStateBean;
import com.welvenix.guqin.bean.PriceBean;
import com.welvenix.guqin.bean.UnionBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Function:访问网络的地方
 */

public class NetWorks extends RetrofitUtils{

    /**
     * Created once when the class loads, from the Retrofit instance that getRetrofit returns, and
     * shared by every request method.
     */
    protected static final UrlManager.NetService
            service = getRetrofit().create(UrlManager.NetService.class);

    /**
     * 获取token
     */
    public static Disposable getToken(CommonSubscriber<UnionBean> subscriber,String url){
        return setSubscribe(service.getToken(url),subscriber);
    }

    /**
     * 获取登陆信息
     */
    public static Disposable getLoginDetail(CommonSubscriber<LoginBean> subscriber, HashMap<String,String> map){
        return setSubscribe(service.getLoginDetail(map),subscriber);
    }

    public static Disposable getPay(CommonSubscriber<PayBean> subscriber, HashMap<String,String> map){
        return setSubscribe(service.getPay(map),subscriber);
    }

    public static Disposable getPayState(CommonSubscriber<PayStateBean> subscriber, String out_trade_no){
        return setSubscribe(service.getPayState(out_trade_no),subscriber);
    }

    public static Disposable getPrice(CommonSubscriber<PriceBean> subscriber){
        return setSubscribe(service.getPrice(),subscriber);
    }

    /**
     * subscribeWith returns the same subscriber it was given, so callers get it back as a
     * Disposable and can dispose it to stop receiving the result.
     */
    public static <T> Disposable setSubscribe(Flowable<T> observable, CommonSubscriber<T> subscriber){
        return observable.compose(RxUtils.applyFSchedulers()).subscribeWith(subscriber);
    }

}
