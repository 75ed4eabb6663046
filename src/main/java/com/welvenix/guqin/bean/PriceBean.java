/*
 * Unlike the other beans, code is an int; time holds seconds as text and must be parsed before
 * use.
 */
package com.welvenix.guqin.bean;

public class PriceBean {
    private int code;
    private String price3;//价格
    private String time;//弹窗间隔(秒)

    public int getCode() {
        return code;
    }

    public String getPrice3() {
        return price3;
    }

    public String getTime() {
        return time;
    }
}
