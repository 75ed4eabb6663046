/*
 * Click callback with two handlers, onServiceClick and onYinSiClick.
 */
package com.welvenix.guqin.interfaces;

public interface SpannerListener {
    void onServiceClick();

    void onYinSiClick();
}
