/*
 * Callback that receives a new integer angle when a range ruler changes.
 */
package com.welvenix.guqin.interfaces;

public interface OnRangeRulerChangeListener {
    void onValueChanged(int angle);
}
