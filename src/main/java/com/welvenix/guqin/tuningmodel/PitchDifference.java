/*
 * Immutable result pairing the nearest note with the offset in Hz.
 */
package com.welvenix.guqin.tuningmodel;

public class PitchDifference {
    public final Note closest;
    public final double deviation;//检测到的频率减去最近音的频率(Hz)

    public PitchDifference(Note closest, double deviation) {
        this.closest = closest;
        this.deviation = deviation;
    }
}
