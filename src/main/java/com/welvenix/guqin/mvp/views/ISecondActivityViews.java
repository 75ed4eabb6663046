/*
 * View contract for the second screen: load outcome callbacks plus the price and time update.
 */
package com.welvenix.guqin.mvp.views;

public interface ISecondActivityViews extends BaseView{
    void onLoadSuccess();

    void onLoadFailed();

    void updatePrice(String price,String time);
}
