/*
 * Describes one coloured arc by start angle, sweep length and an int colour. The convenience
 * constructor narrows double angles to float.
 */
package com.welvenix.guqin.bean;

public class HighlightCR {
    private float mStartAngle;         //开始角度（起始位置）
    private float mSweepAngle;         //经过角度 （长度）
    private int mColor;                //颜色

    /**
     * Leaves both angles at 0 and the colour at 0 until the setters are called.
     */
    public HighlightCR() {

    }

    public HighlightCR(double mStartAngle, double mSweepAngle, int mColor) {
        this.mStartAngle = (float) mStartAngle;
        this.mSweepAngle = (float) mSweepAngle;
        this.mColor = mColor;
    }

    public float getStartAngle() {
        return mStartAngle;
    }

    public void setStartAngle(float mStartAngle) {
        this.mStartAngle = mStartAngle;
    }

    public float getSweepAngle() {
        return mSweepAngle;
    }

    public void setSweepAngle(float mSweepAngle) {
        this.mSweepAngle = mSweepAngle;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

}
