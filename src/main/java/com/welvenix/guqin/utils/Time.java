/*
 * Supplies a nanosecond clock, and dividing a difference by SECOND yields seconds.
 */
package com.welvenix.guqin.utils;

/**
 * 时间工具
 */
public class Time {

    public static final long SECOND = 1_000_000_000L; //转换为秒
    public static long getTime(){
        return  System.nanoTime();
    }
}
