/*
 * Holds seven string fields of a login response, all with getters only; nothing here sets them, so
 * they stay null unless code that writes fields directly fills them.
 */
package com.welvenix.guqin.bean;

public class LoginBean {
    private String code;
    private String apitoken;
    private String groupid;
    private String groupexpiry;
    private String extcredits2;
    private String extcredits3;
    private String uid;

    public String getCode() {
        return code;
    }

    public String getApitoken() {
        return apitoken;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getGroupexpiry() {
        return groupexpiry;
    }

    public String getExtcredits2() {
        return extcredits2;
    }

    public String getExtcredits3() {
        return extcredits3;
    }

    public String getUid() {
        return uid;
    }
}
