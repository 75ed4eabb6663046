/*
 * Plain mutable carrier with a getter and setter per field; an unset loginType reads as 0, which
 * is neither listed value, and unset strings read as null.
 */
package com.welvenix.guqin.bean;

/**
 * 微信登录/支付回调通过 EventBus 传递的消息
 */
public class MessageEvent {
    private String state;//errCode
    private int loginType;//1 支付  2 登录
    private String code;//登录授权 code

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
