/*
 * Keeps one shared Toast and cancels the previous one before each new one is built; callers must
 * still call show on the result.
 */
package com.welvenix.guqin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * Holds the most recently built Toast, which cancelToast and both builders act on.
     */
    private static Toast toast;
    public static  Toast getToast(Context context, String tips){
        if (null != toast){
            toast.cancel();
            toast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
        }else{
            toast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static  Toast getlongToast(Context context, String tips){
        if (null != toast){
            toast.cancel();
            toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
        }else{
            toast = Toast.makeText(context, tips, Toast.LENGTH_LONG);
        }
        return toast;
    }

    /**
     * Looks up the string resource, then hands the text to the short-duration builder.
     */
    public static Toast getToast(Context context, int tipsId){
        String tips = context.getResources().getString(tipsId);
        return getToast(context, tips);
    }

    /**
     * Does nothing if no Toast has been built yet.
     */
    public static void cancelToast(){
        if (null != toast){
            toast.cancel();
        }
    }
}
