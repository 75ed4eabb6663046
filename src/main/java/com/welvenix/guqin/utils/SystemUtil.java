/*
 * Prints debug text to standard output only while a static switch is on, and splite breaks long
 * text into 1024-character chunks, each prefixed with a marker.
 */
package com.welvenix.guqin.utils;

/**
 *system工具类
 *
 */
public class SystemUtil {
    /**
     * Both methods check this flag, and while it is false neither one prints anything.
     */
    private static boolean isOpen = true;  //打印开关

    /**
     * System.out.println的替代品
     * @param str
     */
    public static void print(String str) {
       if (isOpen){
           System.out.println(str);
       }
    }

    /**
     * 将较长字符串分段打印，可以规避logcat的打印限制
     * @param longStr
     */
    public static void splite(String longStr) {
        if (!isOpen){
            return;
        }
        if (null == longStr || 0 == longStr.length()){
            return;
        }
        long length = longStr.length();
        int maxLength = 1024;
        if (length <= maxLength){
            System.out.println("##########" + longStr);
        }else{
            String str;
            // A 2500-character string prints as chunks of 1024, 1024 and 452 characters, because
            // each pass keeps the remainder in longStr.
            while(longStr.length()>maxLength){
                str = longStr.substring(0,maxLength);
                longStr = longStr.substring(maxLength);
                System.out.println("##########" + str);
            }
            System.out.println("##########" + longStr);
        }
    }
}
