/*
 * Carries one reading between components: a note index, its frequency, a brightness value, a
 * strobe flag and a needle cent value. The getters and setters do no range checks. Fields that are
 * never set read as 0, 0.0f or false.
 */
package com.welvenix.guqin.bean;

public class MessageBean {
    private int chromaticNote;//音符下标

    public int getChromaticNote() {
        return chromaticNote;
    }

    public void setChromaticNote(int chromaticNote) {
        this.chromaticNote = chromaticNote;
    }

    // calibration brightness
    private float brightness;

    //是否闪烁
    private boolean strobe;


    /**
     * Kept as a whole number, so a fractional cent value must be rounded before setNeedleCent is
     * called.
     */
    private int needleCent;

    public float getChromaticFreq() {
        return chromaticFreq;
    }

    public void setChromaticFreq(float chromaticFreq) {
        this.chromaticFreq = chromaticFreq;
    }

    //频率
    private float chromaticFreq;

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public boolean isStrobe() {
        return strobe;
    }

    public void setStrobe(boolean strobe) {
        this.strobe = strobe;
    }


    public int getNeedleCent() {
        return needleCent;
    }

    public void setNeedleCent(int needleCent) {
        this.needleCent = needleCent;
    }

}
