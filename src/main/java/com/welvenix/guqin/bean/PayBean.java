/*
 * Parsed reply of an order request: a status code plus a nested Data holding the signed parameters
 * that PayUtils.pay copies into a payment request. Fields have no setters, so values arrive only
 * through Gson's field access.
 */
package com.welvenix.guqin.bean;

import com.google.gson.annotations.SerializedName;

public class PayBean {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * 微信支付 PayReq 所需的订单参数
     */
    public static class Data {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a reserved word in Java, so the JSON key "package" is mapped onto this
         * differently named field.
         */
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;
        /**
         * Kept for the caller only; PayUtils.pay does not copy it into the request.
         */
        private String out_trade_no;//订单号

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
