/*
 * Tells whether a reading's closest note is one of the notes of the tuning that TunerFragment
 * currently reports, which is read again on each call.
 */
package com.welvenix.guqin.utils;

import com.welvenix.guqin.fragment.TunerFragment;
import com.welvenix.guqin.tuningmodel.Note;
import com.welvenix.guqin.tuningmodel.PitchDifference;

public class NoteUtil {

    /**
     * 最近的音是否属于当前调弦
     */
    public static boolean isContans(PitchDifference pitchDifference) {
        for (Note note : TunerFragment.getCurrentTuning().getNotes()) {
            if (note.equals(pitchDifference.closest)) {
                return true;
            }
        }
        return false;
    }
}
