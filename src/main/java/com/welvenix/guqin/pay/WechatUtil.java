/*
 * Defines the class WechatUtil, which has no fields or methods.
 */
package com.welvenix.guqin.pay;

public class WechatUtil {
}
