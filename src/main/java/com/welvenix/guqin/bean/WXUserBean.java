/*
 * Read-only user profile of four strings; headimgurl is URL text of the kind Util.getbitmap
 * accepts for fetching a picture.
 */
package com.welvenix.guqin.bean;

public class WXUserBean {
    private String openid;
    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
