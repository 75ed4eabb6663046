/*
 * Fetches the price from the server for the second screen. getPrice registers a CommonSubscriber
 * through addSubscribe, and its callbacks report to the ISecondActivityViews passed to the
 * constructor.
 */
package com.welvenix.guqin.mvp.persenter;

import android.content.Context;

import com.welvenix.guqin.bean.PriceBean;
import com.welvenix.guqin.mvp.model.SecondActivityModel;
import com.welvenix.guqin.mvp.views.ISecondActivityViews;
import com.welvenix.guqin.network.CommonSubscriber;
import com.welvenix.guqin.network.NetWorks;

public class SecondActivityPersenter extends BasePresenter<ISecondActivityViews>{
    private Context mContext;
    private ISecondActivityViews views;
    private SecondActivityModel model;

    public SecondActivityPersenter(Context mContext, ISecondActivityViews views) {
        this.mContext = mContext;
        this.views = views;
        model = new SecondActivityModel();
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
                // A numeric code of 1 sends price3 and time to updatePrice. A null bean or any
                // other code reports onLoadFailed, and onComplete reports onLoadSuccess.
                if (priceBean != null && priceBean.getCode() == 1) {
                    views.updatePrice(priceBean.getPrice3(),priceBean.getTime());
                } else {
                    views.onLoadFailed();
                }
            }
        }));
    }

}
