/*
 * Forwards three WebView events, page start, page finish and history updates, to one listener
 * after the default handling. The listener must be set before the first page loads, since each
 * forward calls it unconditionally.
 */
package com.welvenix.guqin.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvenix.guqin.interfaces.WebPageChangedLisenter;

public class GuitarClient extends WebViewClient {
    private WebPageChangedLisenter lisenter;

    public void setOnWebPageChangedLisenter(WebPageChangedLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        lisenter.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        lisenter.onPageFinished(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Fires for every history change, reloads included, passing on only the new URL.
        lisenter.webPaeChage(url);
    }
}
