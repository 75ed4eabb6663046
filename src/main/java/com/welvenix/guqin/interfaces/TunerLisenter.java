package com.welvenix.guqin.interfaces;

import com.welvenix.guqin.tuningmodel.PitchDifference;

import java.util.HashMap;

public interface TunerLisenter {
    void updatePosition(int maxPosition,int currentPosition,int max,String notes, PitchDifference pitchDifference);
    void updateMap(HashMap<Float, String> map);
    void updateName(String filename);
}
