/*
 * Read-only token reply of four strings: access token, its lifetime, openid and unionid;
 * expires_in must be parsed before any arithmetic.
 */
package com.welvenix.guqin.bean;

public class WXBean {
    private String access_token;
    private String expires_in;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
