/*
 * Formats epoch seconds as a date string.
 */
package com.welvenix.guqin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 秒级时间戳 -> yyyy/MM/dd，非数字抛 NumberFormatException
     */
    public static String timeslashData(String seconds) {
        // Seconds times 1000 gives the milliseconds Date expects; the formatter uses the device's
        // default time zone.
        long time = Long.parseLong(seconds) * 1000;
        return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(time));
    }
}
