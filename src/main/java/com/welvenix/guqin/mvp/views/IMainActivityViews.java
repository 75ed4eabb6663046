package com.welvenix.guqin.mvp.views;

import android.graphics.Bitmap;

import com.welvenix.guqin.bean.PayBean;
import com.welvenix.guqin.bean.WXBean;

/**
 * MainActivity界面的接口，实现了BaseView
 */
public interface IMainActivityViews extends BaseView {
    /**
     * Paired with onLoadFailed; one of the two reports the end of each request.
     */
    void onLoadSuccess();

    void onLoadFailed();

    /**
     * 更新微信登陆信息
     *
     * @param wxBean
     */
    void updateWXLoginInfo(WXBean wxBean);

    /**
     * 更新微信名字的信息
     *
     * @param name
     */
    void updateWXName(String name);

    /**
     * 更新微信头像的信息
     *
     * @param bitmap
     */
    void updateHeaderImg(Bitmap bitmap);

    /**
     * 更改unionId
     *
     * @param unionId
     */
    void updateUnion(String unionId);

    /**
     * 更新数据网站的相关信息
     *
     * @param apiToken
     * @param groupId
     * @param extCredits2
     * @param groupExpiry
     * @param extCredits3
     * @param uId
     */
    void updateNetToken(String apiToken, String groupId, String extCredits2, String groupExpiry, String extCredits3, String uId);

    /**
     * Only this interface has loginFailed; IMineFragmentViews has the same methods without it.
     */
    void loginFailed();


    void updatePay(PayBean.Data data);

    void updatePayState(String state);


    /**
     * Receives price3 and time from the price response.
     */
    void updatePrice(String price,String time);

}
