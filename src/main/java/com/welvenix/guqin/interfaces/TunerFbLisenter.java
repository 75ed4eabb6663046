/*
 * Callback that receives a volume value as a double through updateFb.
 */
package com.welvenix.guqin.interfaces;

public interface TunerFbLisenter {
    public void updateFb(double volume);
}
