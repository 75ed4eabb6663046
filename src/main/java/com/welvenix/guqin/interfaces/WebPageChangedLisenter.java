/*
 * Callback for WebView page start and finish events, plus a target string through webPaeChage.
 */
package com.welvenix.guqin.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebPageChangedLisenter {
    void webPaeChage(String target);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);
}
