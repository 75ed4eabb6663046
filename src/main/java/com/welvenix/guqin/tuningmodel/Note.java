/*
 * Immutable note value made of name, octave and sign, compared on all three so it can serve as a
 * hash key.
 */
package com.welvenix.guqin.tuningmodel;

public class Note {
    private NoteName name;
    private int octave;
    private String sign;

    public Note(NoteName name, int octave, String sign) {
        this.name = name;
        this.octave = octave;
        this.sign = sign;
    }

    public NoteName getName() {
        return name;
    }

    public int getOctave() {
        return octave;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Note)) {
            return false;
        }
        Note note = (Note) o;
        return name == note.name && octave == note.octave && sign.equals(note.sign);
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares; A4 with an empty sign gives
        // (5*31+4)*31+0 = 4929.
        return (name.ordinal() * 31 + octave) * 31 + sign.hashCode();
    }
}
