/*
 * Snaps a detected frequency to the nearest note of the chromatic scale and reports how far off it
 * is.
 */
package com.welvenix.guqin.tuningmodel;

import com.welvenix.guqin.fragment.TunerFragment;
import com.welvenix.guqin.tuning.NoteFrequencyCalculator;

public class PitchComparator {
    // 半音阶：C C# D D# E F F# G G# A A# B
    private static final NoteName[] NAMES = {NoteName.C, NoteName.C, NoteName.D, NoteName.D, NoteName.E, NoteName.F,
            NoteName.F, NoteName.G, NoteName.G, NoteName.A, NoteName.A, NoteName.B};
    private static final String[] SIGNS = {"", "#", "", "#", "", "", "#", "", "#", "", "#", ""};

    /**
     * 找出离 pitch 最近的半音阶音符
     */
    public static PitchDifference retrieveNote(float pitch) {
        int referencePitch = TunerFragment.getReferencePitch();
        // 相对 A4(第57个半音) 的半音数
        int index = (int) Math.round(12 * Math.log(pitch / referencePitch) / Math.log(2)) + 4 * 12 + 9;
        // floorMod and floorDiv keep the pitch class in 0..11 and the octave correct even for
        // indexes below 0.
        int pos = Math.floorMod(index, 12);
        Note closest = new Note(NAMES[pos], Math.floorDiv(index, 12), SIGNS[pos]);
        double frequency = new NoteFrequencyCalculator(referencePitch).getFrequency(closest);
        // A positive deviation means sharp of the note, a negative one means flat.
        return new PitchDifference(closest, pitch - frequency);
    }
}
