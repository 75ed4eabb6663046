/*
 * Turns a note into Hz by counting semitones from A4.
 */
package com.welvenix.guqin.tuning;

import com.welvenix.guqin.tuningmodel.Note;

/**
 * 十二平均律：以 A4 的参考音高计算各音的频率
 */
public class NoteFrequencyCalculator {
    // C D E F G A B 在八度内的半音位置
    private static final int[] SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    /**
     * A4 sits 57 semitones above C0.
     */
    private static final int A4_INDEX = 4 * 12 + 9;

    private double referencePitch;

    public NoteFrequencyCalculator(double referencePitch) {
        this.referencePitch = referencePitch;
    }

    public double getFrequency(Note note) {
        // E2: 2*12 + 4 = 28, so the result is 440 * 2^((28-57)/12), about 82.41 Hz with a 440
        // reference. Only the "#" sign raises the index.
        int index = note.getOctave() * 12 + SEMITONES[note.getName().ordinal()];
        if (note.getSign().equals("#")) {
            index++;
        }
        return referencePitch * Math.pow(2, (index - A4_INDEX) / 12.0);
    }
}
