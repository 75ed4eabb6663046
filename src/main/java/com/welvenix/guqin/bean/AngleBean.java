/*
 * Holds an angular range (start, end) with a colour string. It can order itself against another
 * range by end or by start, depending on its own operator value. The three-argument constructor
 * leaves operator at 0, so those objects sort by end angle.
 */
package com.welvenix.guqin.bean;

public class AngleBean implements Comparable<AngleBean> {
    private float start;
    private float end;
    /**
     * Scratch field written by compareTo; it keeps its last value between calls.
     */
    private float difference;
    private String color;
    /**
     * Selects the sort key in compareTo: 0 means end, 2 means start. Stored as float although it
     * is set from an int.
     */
    private float operator;

    public AngleBean(double start, double end, String color) {
        this.start = (float) start;
        this.end = (float) end;
        this.color = color;
    }

    public AngleBean(double start, double end, String color, int operator) {
        this.start = (float) start;
        this.end = (float) end;
        this.color = color;
        this.operator = operator;
    }

    public double getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public float getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Only this object's operator counts, not o's. Example: end 30 versus end 90 with operator 0
     * gives -60, so the result is -1. With any other operator, such as 1, difference is not
     * updated and the previous result (0 at first) is returned again.
     */
    @Override
    public int compareTo(AngleBean o) {
        if (operator == 0) {
            difference = getEnd() - o.getEnd();
        } else if (operator == 2) {
            difference = getStart() - o.getStart();
        }
        return Float.compare(difference, 0);
    }
}
