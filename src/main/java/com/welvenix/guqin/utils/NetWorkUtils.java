/*
 * Connectivity check that uses the application context, so callers need no Context of their own.
 */
package com.welvenix.guqin.utils;

import com.welvenix.guqin.manager.BaseApplication;

public class NetWorkUtils {

    public static boolean isConnected() {
        return HttpUtils.isNetWorkConnected(BaseApplication.getContext());
    }
}
