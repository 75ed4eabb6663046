/*
 * Read-only openid and unionid strings, both null until filled externally.
 */
package com.welvenix.guqin.bean;

public class UnionBean {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
