/*
 * Base view contract: it lets a presenter obtain its view's Context.
 */
package com.welvenix.guqin.mvp.views;

import android.content.Context;

public interface BaseView {
    /**
     * 获取view的上下文
     */
    Context getViewContext();


}
