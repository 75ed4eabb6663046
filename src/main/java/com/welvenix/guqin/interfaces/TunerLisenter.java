/*
 * Callback that receives position updates with a PitchDifference, a Float-to-String map, and a
 * name.
 */
package com.welvenix.guqin.interfaces;

import com.welvenix.guqin.tuningmodel.PitchDifference;

import java.util.HashMap;

public interface TunerLisenter {
    void updatePosition(int area,int position,int type,String notePosition, PitchDifference pitchDifference);
    void updateMap(HashMap<Float, String> map);
    void updateName(String name);
}
