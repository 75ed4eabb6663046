/*
 * down subtracts and floors the result at 0; up adds and caps it at 1, so up(0.8f, 0.3f) returns
 * 1.
 */
package com.welvenix.guqin.utils;

public class Bright {

    public static float down(float val, float dec) {
        val -= dec;
        if (val < 0f) {
            val = 0f;
        }
        return val;
    }

    public static float up(float val, float adit) {
        val += adit;
        if (val > 1f) {
            val = 1f;
        }
        return val;
    }

}
