/*
 * Callback for showing a note name, a middle position and a frequency value.
 */
package com.welvenix.guqin.interfaces;

public interface DisplayLisenter {
    void updateNote(String preNote);
    void updateMiddlePosition(int position);
    void updateHz(float hz);
}
