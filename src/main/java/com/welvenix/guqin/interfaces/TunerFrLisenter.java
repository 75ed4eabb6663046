/*
 * Callback with a single argument-free initPermission method.
 */
package com.welvenix.guqin.interfaces;

public interface TunerFrLisenter {
    public void initPermission();
}
