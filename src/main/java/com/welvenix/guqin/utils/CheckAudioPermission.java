/*
 * Asks the PackageManager whether a package holds a named permission, prints the outcome to
 * standard output, and returns it as a boolean.
 */
package com.welvenix.guqin.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class CheckAudioPermission {
    public static boolean checkRecordPermission(Context context) {
        // Checks against a fixed package name rather than the context's own package.
        return checkPermission(context, Manifest.permission.RECORD_AUDIO,"com.welvenix.guqin");
    }

    public static boolean checkPermission(Context context, String name, String selfPkg) {
        PackageManager pm = context.getPackageManager();
        boolean ret = PackageManager.PERMISSION_GRANTED == pm.checkPermission(name, selfPkg);
        if (ret) {
            System.out.println(selfPkg + "has permission : " + name);
        } else {
            System.out.println(selfPkg + "not has permission : " + name);
        }
        return ret;
    }

    public static boolean checkPermission(Context cxt, String name) {
        PackageManager pm = cxt.getPackageManager();
        // Uses the calling context's own package name, so the result follows whichever app runs
        // this code.
        String selfPkg = cxt.getPackageName();
        boolean ret = PackageManager.PERMISSION_GRANTED == pm.checkPermission(name, selfPkg);
        if (ret) {
            System.out.println(selfPkg + "has permission : " + name);
        } else {
            System.out.println(selfPkg + "not has permission : " + name);
        }
        return ret;
    }
}
