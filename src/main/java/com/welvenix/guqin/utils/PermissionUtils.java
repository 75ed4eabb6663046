/*
 * Asks the user for microphone recording permission on behalf of the activity given at
 * construction; the request is asynchronous, and this class returns nothing.
 */
package com.welvenix.guqin.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {
    private Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 申请录音权限,结果回调到Activity.onRequestPermissionsResult
     */
    public void needPermission(int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
