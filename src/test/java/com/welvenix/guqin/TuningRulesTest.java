package com.welvenix.guqin;

import com.welvenix.guqin.fragment.TunerFragment;
import com.welvenix.guqin.tuning.NoteFrequencyCalculator;
import com.welvenix.guqin.tuningmodel.Note;
import com.welvenix.guqin.tuningmodel.NoteName;
import com.welvenix.guqin.tuningmodel.PitchComparator;
import com.welvenix.guqin.tuningmodel.PitchDifference;
import com.welvenix.guqin.tuningmodel.Sampler;
import com.welvenix.guqin.utils.NoteUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.*;

public class TuningRulesTest {
    @BeforeClass
    public static void reference440() {
        ReflectionHelpers.setStaticField(TunerFragment.class, "referencePitch", 440);
    }

    private static void assertNote(float hz, NoteName name, String sign, int octave, double deviation) {
        PitchDifference d = PitchComparator.retrieveNote(hz);
        assertEquals(new Note(name, octave, sign), d.closest);
        assertEquals(deviation, d.deviation, 0.01);
    }

    @Test
    public void closestNoteAndDeviation() {
        assertNote(440f, NoteName.A, "", 4, 0);
        assertNote(466f, NoteName.A, "#", 4, -0.16);
        assertNote(445f, NoteName.A, "", 4, 5);
        assertNote(27.3f, NoteName.A, "", 0, -0.2);
        assertNote(123.47f, NoteName.B, "", 2, 0);
        assertNote(131f, NoteName.C, "", 3, 0.19);
        assertNote(4200f, NoteName.C, "", 8, 13.99);
    }

    @Test
    public void frequenciesFromReference() {
        NoteFrequencyCalculator at440 = new NoteFrequencyCalculator(440);
        assertEquals(440, at440.getFrequency(new Note(NoteName.A, 4, "")), 0.001);
        assertEquals(466.16, at440.getFrequency(new Note(NoteName.A, 4, "#")), 0.01);
        assertEquals(261.63, at440.getFrequency(new Note(NoteName.C, 4, "")), 0.01);
        assertEquals(82.41, at440.getFrequency(new Note(NoteName.E, 2, "")), 0.01);
        assertEquals(220.5, new NoteFrequencyCalculator(441).getFrequency(new Note(NoteName.A, 3, "")), 0.001);
    }

    @Test
    public void samplerTakesMostFrequentNoteAndItsMeanDeviation() {
        Note a = new Note(NoteName.A, 4, ""), as = new Note(NoteName.A, 4, "#");
        PitchDifference avg = Sampler.calculateAverageDifference(Arrays.asList(new PitchDifference(as, -9),
                new PitchDifference(a, 1), new PitchDifference(a, 2), new PitchDifference(as, -9), new PitchDifference(a, 6)));
        assertEquals(a, avg.closest);
        assertEquals(3, avg.deviation, 1e-9);
    }

    @Test
    public void guitarStringsOfCurrentTuning() {
        assertTrue(NoteUtil.isContans(new PitchDifference(new Note(NoteName.E, 2, ""), 0)));
        assertTrue(NoteUtil.isContans(new PitchDifference(new Note(NoteName.B, 3, ""), 0)));
        assertFalse(NoteUtil.isContans(new PitchDifference(new Note(NoteName.E, 3, ""), 0)));
        assertFalse(NoteUtil.isContans(new PitchDifference(new Note(NoteName.D, 3, "#"), 0)));
    }
}
