/*
 * Colours an activity's status bar with the app's bg colour through a one-shot wrapper:
 * with(activity).init().
 */
package com.welvenix.guqin.utils;

import android.app.Activity;

import com.githang.statusbar.StatusBarCompat;
import com.welvenix.guqin.R;

public class StatusBarUtils {
    private Activity activity;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public void init() {
        StatusBarCompat.setStatusBarColor(activity, activity.getResources().getColor(R.color.bg), false);
    }
}
