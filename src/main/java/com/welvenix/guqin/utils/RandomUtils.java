/*
 * Builds random names of the form user followed by 8 characters drawn from 36 lowercase letters
 * and digits, 12 characters in all.
 */
package com.welvenix.guqin.utils;

import java.util.Random;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    /**
     * 随机用户名：user + 8 位字母数字
     */
    public static String getRundom() {
        StringBuilder sb = new StringBuilder("user");
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
