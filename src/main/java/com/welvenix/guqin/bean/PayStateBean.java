/*
 * Status code and message of a payment-state reply, both read-only strings.
 */
package com.welvenix.guqin.bean;

public class PayStateBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
